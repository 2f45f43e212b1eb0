/*
 * Shows a legal text prompt built from intent extras and reports the user's choice as a broadcast
 * limited to this app's package. The intent must carry prompt_id and prompt_message, while
 * prompt_title is optional. Accept broadcasts prompt_result 1, and close and back broadcast 0.
 * Each broadcast includes the prompt id so the listener can match the answer to its request. A
 * later intent with different content replaces the shown prompt in place.
 */
package com.belrorix.camerakit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.belrorix.camerakit.internal.Logging
import com.belrorix.camerakit.internal.PromptInput

class LegalPromptActivity : Activity() {

    companion object {

        /**
         * 0 is the declined result, which close and back send as literal values.
         */
        internal const val DEFAULT_PROMPT_RESULT = 0
    }

    /**
     * Set in onCreate before showPrompt, and read by onBackPressed for the broadcast id.
     */
    private lateinit var promptInput: PromptInput

    /**
     * Back counts as declining and sends the current prompt's id with result 0 before finishing.
     */
    override fun onBackPressed() {
        sendBroadcast(
            Intent("com.belrorix.camerakit.legal.prompt.DONE")
                .setPackage(packageName)
                .putExtra("prompt_id", promptInput.id)
                .putExtra("prompt_result", 0)
        )
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logging.logger.log("LegalPromptActivity", "onCreate")

        // The retained object is always non-null, so a saved state without it means the process
        // was recreated. The broadcast listener no longer exists, so the activity finishes without
        // a result.
        if (savedInstanceState != null && lastNonConfigurationInstance == null) {
            Logging.logger.log(
                "LegalPromptActivity",
                "Detected restore after process death, finishing due to initiator not available to listen for the broadcast results"
            )
            finish()
            return
        }
        // A missing id or message makes error throw IllegalStateException and aborts onCreate. A
        // missing title becomes an empty string, which makes showPrompt show the ghostface view
        // instead of the title.
        promptInput = with(intent) {
            PromptInput(
                id = getStringExtra("prompt_id")
                    ?: error("Missing [prompt_id] extra in the intent"),
                message = getStringExtra("prompt_message")
                    ?: error("Missing [prompt_message] extra in the intent"),
                title = getStringExtra("prompt_title") ?: ""
            )
        }

        setContentView(R.layout.camera_kit_legal_prompt_layout)
        showPrompt(promptInput)
    }

    override fun onDestroy() {
        Logging.logger.log("LegalPromptActivity", "onDestroy")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logging.logger.log("LegalPromptActivity", "onNewIntent")

        // This uses the same extras and failure rules as onCreate, so an incomplete new intent
        // throws here as well.
        val newPromptInput = with(intent) {
            PromptInput(
                id = getStringExtra("prompt_id")
                    ?: error("Missing [prompt_id] extra in the intent"),
                message = getStringExtra("prompt_message")
                    ?: error("Missing [prompt_message] extra in the intent"),
                title = getStringExtra("prompt_title") ?: ""
            )
        }
        // An intent equal to the current input is ignored; only a different input replaces the
        // activity's intent, listeners and text.
        if (newPromptInput != promptInput) {
            Logging.logger.log(
                "LegalPromptActivity",
                "Received a prompt input:\n\t$newPromptInput\ndifferent from the current prompt input:\n\t[$promptInput]"
            )
            // Replacing the stored intent makes later reads of intent see the new extras.
            setIntent(intent)
            promptInput = newPromptInput
            showPrompt(newPromptInput)
        }
    }

    override fun onRetainNonConfigurationInstance(): Any {
        Logging.logger.log("LegalPromptActivity", "onRetainNonConfigurationInstance")
        return Any()
    }

    private fun showPrompt(input: PromptInput) {
        findViewById<TextView>(R.id.legal_prompt_summary).apply {
            // The message is parsed as HTML in compact mode, and LinkMovementMethod makes any
            // links in it respond to taps.
            text = HtmlCompat.fromHtml(input.message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Each listener captures this call's input, so rerunning showPrompt for a new input
        // replaces them and later broadcasts carry the new id.
        findViewById<View>(R.id.legal_prompt_accept).setOnClickListener {
            sendBroadcast(
                Intent("com.belrorix.camerakit.legal.prompt.DONE")
                    .setPackage(packageName)
                    .putExtra("prompt_id", input.id)
                    .putExtra("prompt_result", 1)
            )
            finish()
        }
        findViewById<View>(R.id.legal_prompt_close).setOnClickListener {
            sendBroadcast(
                Intent("com.belrorix.camerakit.legal.prompt.DONE")
                    .setPackage(packageName)
                    .putExtra("prompt_id", input.id)
                    .putExtra("prompt_result", 0)
            )
            finish()
        }
        // A non-empty title replaces the ghostface view. An empty title hides the title view and
        // shows the ghostface instead.
        if (input.title.isNotEmpty()) {
            findViewById<View>(R.id.legal_prompt_ghostface).apply {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.legal_prompt_title).apply {
                visibility = View.VISIBLE
                text = input.title
            }
        } else {
            findViewById<View>(R.id.legal_prompt_ghostface).apply {
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.legal_prompt_title).apply {
                visibility = View.GONE
            }
        }
    }
}
