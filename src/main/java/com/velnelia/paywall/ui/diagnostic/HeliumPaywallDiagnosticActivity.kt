/*
 * Shows a full-screen diagnostic explaining why a Helium paywall did not appear normally, built
 * from extras on the launching Intent. onCreate reads the trigger and a reason kind, asks
 * contentBuilder for a DiagnosticContent, then fills the banner, title, body, pills, action
 * buttons and "do not show again" checkbox in turn. The companion's diagnosticShowing flag is
 * shared state that onDestroy always clears. Every copy action goes through copyToClipboard, which
 * writes plain text and confirms with a toast.
 */
package com.velnelia.paywall.ui.diagnostic

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import checks.TextChecks
import com.lorreria.lorreria.R
import diagnostics.BannerStyle
import app.diagnostics.NoDiagnosticAction as CopyReportAction
import app.diagnostics.DiagnosticCategory
import app.diagnostics.DiagnosticReport as DiagnosticContent
import paywall.event.EventType
import app.lifecycle.ActivityHost
import lifecycle.WindowHelper
import app.media.PaywallHost
import app.paywall.webview.AlreadyEntitled as BlockStyleNone
import app.paywall.webview.TargetingHoldout as HoldoutStyle
import android.content.Context.MODE_PRIVATE
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.ui.PaywallPresentationState
import paywall.event.PaywallUnavailableReason
import java.util.concurrent.atomic.AtomicBoolean

class HeliumPaywallDiagnosticActivity : ActivityHost() {

    private val contentBuilder = PaywallHost(4)

    companion object {
        // Process-wide flag held in an AtomicBoolean so it can be read and written from any
        // thread; this class only ever resets it to false when the screen is destroyed.
        val diagnosticShowing = AtomicBoolean(false)

        /**
         * Opens the diagnostic for a paywall that present did not show. Only in a debug build
         * with fallbacks enabled, not for a paywall that is already on screen, not once the
         * developer chose "do not show again", and only one at a time: the flag is claimed last,
         * so a call rejected earlier never leaves it set.
         */
        fun show(context: Context, trigger: String, state: PaywallPresentationState) {
            val settings = HeliumController.settings
            if (!settings.isDebugMode || !settings.isFallbackEnabled) return
            if (state == PaywallPresentationState.NotShown(PaywallUnavailableReason.ALREADY_PRESENTED)) return
            if (context.getSharedPreferences("helium_diagnostic_prefs", MODE_PRIVATE).getBoolean("heliumDiagnosticDoNotShowAgain", false)) return
            if (!diagnosticShowing.compareAndSet(false, true)) return
            val intent = Intent(context, HeliumPaywallDiagnosticActivity::class.java)
                .putExtra("helium_diagnostic_trigger", trigger)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            when (state) {
                is PaywallPresentationState.Skipped ->
                    intent.putExtra("helium_diagnostic_reason_kind", if (state.holdout) "holdout" else "entitled")
                is PaywallPresentationState.NotShown ->
                    intent.putExtra("helium_diagnostic_reason_code", state.reason.code)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Closing always plays the slide-down exit animation, with no animation for the screen
     * underneath, whether the close button or the system triggered finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before setContentView, so it comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        actionBar?.hide()
        WindowHelper.enableEdgeToEdge(this)
        setContentView(R.layout.activity_helium_diagnostic)

        // A missing trigger extra becomes an empty string, which later hides the trigger pill and
        // the checkbox instead of showing "null".
        val trigger = intent.getStringExtra("helium_diagnostic_trigger").orEmpty()
        // Holdout and entitled reasons have fixed content; anything else is looked up by its reason code.
        val content = when (intent.getStringExtra("helium_diagnostic_reason_kind")) {
            "holdout" -> contentBuilder.describeReason(HoldoutStyle, trigger)
            "entitled" -> contentBuilder.describeReason(BlockStyleNone, trigger)
            else -> {
                // The code may be absent or unknown; then firstOrNull yields a null EventType and
                // the raw code is still passed along for display.
                val reasonCode = intent.getStringExtra("helium_diagnostic_reason_code")
                contentBuilder.describeTrigger(
                    EventType.entries.firstOrNull { it.code == reasonCode },
                    trigger,
                    reasonCode,
                )
            }
        }

        bindFrame(content.category, content.summary, content.developer, content.impact)
        bindPills(content.triggerLabel, trigger)
        bindActions(content, trigger)
        bindCheckbox(trigger)
    }

    private fun bindFrame(style: DiagnosticCategory, title: String, body: String, usersMessage: String) {
        // NETWORK shares the warning colours but keeps its own icon, so only the icon tells it
        // apart from WARNING.
        val banner = when (style) {
            DiagnosticCategory.EXPECTED -> BannerStyle(
                R.drawable.helium_ic_diag_info,
                R.color.helium_diag_banner_info_bg,
                R.color.helium_diag_banner_info_fg,
            )
            DiagnosticCategory.SETUP -> BannerStyle(
                R.drawable.helium_ic_diag_warning,
                R.color.helium_diag_banner_warning_bg,
                R.color.helium_diag_banner_warning_fg,
            )
            DiagnosticCategory.NETWORK -> BannerStyle(
                R.drawable.helium_ic_diag_network,
                R.color.helium_diag_banner_warning_bg,
                R.color.helium_diag_banner_warning_fg,
            )
            DiagnosticCategory.INTEGRATION_ERROR -> BannerStyle(
                R.drawable.helium_ic_diag_error,
                R.color.helium_diag_banner_error_bg,
                R.color.helium_diag_banner_error_fg,
            )
        }
        // The foreground colour is resolved once and reused for the icon tint, the label and the
        // close button, keeping them consistent with the banner background.
        val fg = getColor(banner.foregroundRes)
        val fgTint = ColorStateList.valueOf(fg)

        findViewById<View>(R.id.diagnostic_banner)
            .setBackgroundColor(getColor(banner.backgroundRes))

        findViewById<ImageView>(R.id.diagnostic_banner_icon).apply {
            setImageResource(banner.iconRes)
            imageTintList = fgTint
        }

        findViewById<TextView>(R.id.diagnostic_banner_label).apply {
            text = style.label
            setTextColor(fg)
        }

        findViewById<ImageButton>(R.id.diagnostic_close_button).apply {
            imageTintList = fgTint
            setOnClickListener { finish() }
        }

        findViewById<TextView>(R.id.diagnostic_title).text = title
        findViewById<TextView>(R.id.diagnostic_body_text).text = body

        // When a fallback paywall was already shown, the whole users section is hidden and
        // usersMessage is ignored.
        val fallbackShown =
            intent.getBooleanExtra("helium_diagnostic_fallback_shown", false)
        if (fallbackShown) {
            findViewById<View>(R.id.diagnostic_users_container).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.diagnostic_users_text).text =
                usersMessage
        }
    }

    private fun bindPills(reasonCode: String, trigger: String) {
        findViewById<TextView>(R.id.diagnostic_reason_code)
            .text = "Reason code: $reasonCode"

        val triggerContainer = findViewById<View>(R.id.diagnostic_trigger_container)
        // A blank trigger hides the pill; otherwise tapping anywhere on the container copies the
        // trigger value.
        if (TextChecks.isBlank(trigger)) {
            triggerContainer.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.diagnostic_trigger_value).text = trigger
            triggerContainer.setOnClickListener {
                copyToClipboard(
                    label = "Helium trigger",
                    text = trigger,
                    message = "Trigger copied to clipboard",
                )
            }
        }
    }

    private fun bindActions(content: DiagnosticContent, trigger: String) {
        val ctaButton = findViewById<Button>(R.id.diagnostic_cta_button)
        val copyUrlButton = findViewById<Button>(R.id.diagnostic_copy_url_button)
        val copyReportButton = findViewById<Button>(R.id.diagnostic_copy_report_button)

        // The report is built once and shared by every copy button; trimIndent strips the common
        // leading indent so each field starts at column zero.
        val report = """
        Helium paywall diagnostic
        trigger: $trigger
        reason: ${content.triggerLabel} (${content.category.reportName})
        sdk: helium-android 4.7.0
        ${content.summary} — ${content.developer}
        """.trimIndent()

        // ActionButton makes the main button open its URL and keeps both secondary copy buttons,
        // while CopyReportAction turns the main button into a report copier and hides the two
        // secondary buttons.
        when (val action = content.action) {
            !is CopyReportAction -> {
                ctaButton.text = action.label
                ctaButton.setOnClickListener {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, android.net.Uri.parse(action.url)),
                    )
                }
                copyUrlButton.setOnClickListener {
                    copyToClipboard(
                        label = "Helium dashboard URL",
                        text = action.url,
                        message = "URL copied to clipboard",
                    )
                }
                copyReportButton.setOnClickListener {
                    copyToClipboard(
                        label = "Helium diagnostic report",
                        text = report,
                        message = "Diagnostic report copied to clipboard",
                    )
                }
            }
            is CopyReportAction -> {
                ctaButton.text = "Copy Diagnostic Report"
                ctaButton.setOnClickListener {
                    copyToClipboard(
                        label = "Helium diagnostic report",
                        text = report,
                        message = "Diagnostic report copied to clipboard",
                    )
                }
                copyUrlButton.visibility = View.GONE
                copyReportButton.visibility = View.GONE
            }
        }
    }

    /**
     * The checkbox only makes sense with a named trigger, so a blank trigger hides it and skips
     * the preference lookup.
     */
    private fun bindCheckbox(trigger: String) {
        val checkbox = findViewById<CheckBox>(R.id.diagnostic_do_not_show_checkbox)
        if (TextChecks.isBlank(trigger)) {
            checkbox.visibility = View.GONE
            return
        }

        val prefs = getSharedPreferences(
            "helium_diagnostic_prefs",
            Context.MODE_PRIVATE,
        )
        // The stored choice is restored before the listener is attached, so setting the initial
        // state does not write it back.
        checkbox.isChecked = prefs.getBoolean("heliumDiagnosticDoNotShowAgain", false)

        // Each toggle is saved straight away under one fixed key that does not include the
        // trigger, so the choice applies to all triggers.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit {
                putBoolean("heliumDiagnosticDoNotShowAgain", isChecked)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here ensures it ends false however the activity goes away, whether
        // closed by the button, by back or by the system.
        diagnosticShowing.set(false)
    }

    fun copyToClipboard(label: String, text: String, message: String) {
        // setPrimaryClip replaces whatever the clipboard held, and the short toast is the only
        // confirmation the user sees.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
