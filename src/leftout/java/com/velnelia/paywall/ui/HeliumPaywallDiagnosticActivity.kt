/*
 * Shows a debug-only diagnostic screen when a paywall falls back. show2 checks the settings, skips
 * suppressed reasons, a stored opt-out and a screen already being shown, then starts the activity
 * with the trigger and a message built by DiagnosticMessages. onCreate pulls the first http(s) URL
 * out of that message into a call-to-action button and shows the remaining text. The checkbox
 * writes the same preference that show2 reads, so ticking it stops later launches. isShowing is
 * set before the launch and cleared in onDestroy.
 */
package com.velnelia.paywall.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import app.billing.event.PaywallUnavailableReason
import app.paywall.R
import com.velnelia.paywall.core.HeliumController
import java.util.concurrent.atomic.AtomicBoolean

internal class HeliumPaywallDiagnosticActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_helium_diagnostic)

        // Missing extras become empty strings, so the views never receive null.
        val trigger = intent.getStringExtra(EXTRA_TRIGGER) ?: ""
        val fullMessage = intent.getStringExtra(EXTRA_MESSAGE) ?: ""
        val ctaUrl = extractUrl(fullMessage)
        val displayMessage = if (ctaUrl != null) {
            fullMessage.replace(ctaUrl, "").trim()
        } else {
            fullMessage
        }

        populateViews(
            trigger = trigger,
            message = displayMessage,
            ctaUrl = ctaUrl
        )
    }

    private fun populateViews(trigger: String, message: String, ctaUrl: String?) {
        findViewById<View>(R.id.diagnostic_close).setOnClickListener { finish() }

        findViewById<TextView>(R.id.diagnostic_trigger).apply {
            text = trigger
        }

        findViewById<View>(R.id.diagnostic_copy_trigger).setOnClickListener {
            copyToClipboard("Trigger", trigger)
            Toast.makeText(this, "Trigger copied", Toast.LENGTH_SHORT).show()
        }

        findViewById<TextView>(R.id.diagnostic_message).apply {
            text = message
        }

        // Without a URL the container keeps its layout visibility and neither call-to-action
        // listener is attached.
        if (ctaUrl != null) {
            findViewById<View>(R.id.diagnostic_cta_container).visibility = View.VISIBLE

            findViewById<Button>(R.id.diagnostic_cta_button).apply {
                text = ctaLabelFor(ctaUrl)
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ctaUrl))) }
            }

            findViewById<Button>(R.id.diagnostic_copy_url).apply {
                setOnClickListener {
                    copyToClipboard("URL", ctaUrl)
                    // The qualified this is needed because inside apply the receiver is the
                    // Button, which is not a Context.
                    Toast.makeText(this@HeliumPaywallDiagnosticActivity, "URL copied", Toast.LENGTH_SHORT).show()
                }
            }
        }

        val prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        findViewById<CheckBox>(R.id.diagnostic_do_not_show_again).apply {
            // The stored value is applied before the listener is attached, so this initial
            // assignment writes nothing back.
            isChecked = prefs.getBoolean(PREF_DO_NOT_SHOW_AGAIN, false)
            setOnCheckedChangeListener { _, isChecked ->
                prefs.edit { putBoolean(PREF_DO_NOT_SHOW_AGAIN, isChecked) }
            }
        }
    }

    private fun copyToClipboard(label: String, text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * Extracts the first http(s) URL from a message string.
     * Returns null if no URL is found.
     */
    private fun extractUrl(text: String): String? {
        // \S+ runs to the next whitespace, so punctuation attached to the end of the URL stays
        // part of it.
        val urlRegex = Regex("https?://\\S+")
        return urlRegex.find(text)?.value
    }

    /**
     * Returns a human-readable CTA button label for the given URL.
     */
    private fun ctaLabelFor(url: String): String {
        // A substring match on this host selects the dashboard label, and any other URL gets the
        // docs label.
        return if (url.contains("app.paywall-sdk.example")) {
            "Open Dashboard"
        } else {
            "View Docs"
        }
    }

    companion object {
        private const val EXTRA_TRIGGER = "helium_diagnostic_trigger"
        private const val EXTRA_MESSAGE = "helium_diagnostic_message"
        private const val PREFS_NAME = "helium_diagnostic_prefs"
        private const val PREF_DO_NOT_SHOW_AGAIN = "heliumDiagnosticDoNotShowAgain"

        /**
         * The flag is shared by all show2 callers and by onDestroy of every instance.
         */
        private val isShowing = AtomicBoolean(false)

        fun show2(context: Context, trigger: String, reason: FallbackReason) {
            val settings = HeliumController.settings
            // The screen is launched only when debug mode and fallback are both enabled.
            if (!settings.isDebugMode) return
            if (!settings.isFallbackEnabled) return

            if (isSuppressedReason(reason)) return

            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (prefs.getBoolean(PREF_DO_NOT_SHOW_AGAIN, false)) return

            // compareAndSet lets only one caller through until onDestroy resets the flag, and
            // later calls return silently.
            if (!isShowing.compareAndSet(false, true)) return

            val message = DiagnosticMessages.build(reason, trigger)

            val intent = Intent(context, HeliumPaywallDiagnosticActivity::class.java).apply {
                putExtra(EXTRA_TRIGGER, trigger)
                putExtra(EXTRA_MESSAGE, message)
                // FLAG_ACTIVITY_NEW_TASK is added because the passed context may not be an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        private fun isSuppressedReason(reason: FallbackReason): Boolean {
            // Only Unavailable reasons can be suppressed, and any other FallbackReason returns
            // false.
            val unavailable = reason as? FallbackReason.Unavailable ?: return false
            return unavailable.reason == PaywallUnavailableReason.ALREADY_PRESENTED ||
                unavailable.reason == PaywallUnavailableReason.SECOND_TRY_NO_MATCH
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets show2 launch the screen again once this one is destroyed.
        isShowing.set(false)
    }
}
