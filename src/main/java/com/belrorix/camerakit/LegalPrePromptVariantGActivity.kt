/*
 * Shows a two-step age prompt and reports the answer as a broadcast limited to this app's package.
 * State 0 asks whether the user is an adult or a child, and its neutral button relaunches the
 * activity with state 1. State 1 asks the user to find a parent, and its negative button
 * relaunches with state 0. Accept broadcasts result 1 in either state, while close and back
 * broadcast result 0, and each then finishes the activity.
 */
package com.belrorix.camerakit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belrorix.camerakit.internal.Logging

class LegalPrePromptVariantGActivity : Activity() {

    companion object {

        /**
         * State 0 is the adult-or-child screen, kept until onCreate reads the intent extra, which
         * also falls back to a literal 0.
         */
        internal const val DEFAULT_PRE_PROMPT_STATE = 0
    }

    /**
     * Tracks which screen is drawn so onNewIntent can skip a redraw when the requested state is
     * the same.
     */
    private var prePromptState = DEFAULT_PRE_PROMPT_STATE

    /**
     * Back counts as declining: result 0 is broadcast before finishing, the same result the close
     * button sends.
     */
    override fun onBackPressed() {
        sendBroadcast(
            Intent("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE")
                .setPackage(packageName)
                .putExtra("pre_prompt_variant_g_result", 0)
        )
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logging.logger.log("LegalPrePromptVariantGActivity", "onCreate")

        // onRetainNonConfigurationInstance always returns a non-null object, so a saved state
        // without a retained object means a restore after process death rather than a
        // configuration change. The sender waiting for the broadcast is gone, so the activity
        // finishes without sending a result.
        if (savedInstanceState != null && lastNonConfigurationInstance == null) {
            Logging.logger.log(
                "LegalPrePromptVariantGActivity",
                "Detected restore after process death, finishing due to initiator not available to listen for the broadcast results"
            )
            finish()
            return
        }
        // A missing extra gives 0. Any value other than 0 or 1 leaves the layout's texts and
        // buttons unchanged, and only the close listener is set.
        prePromptState = intent.getIntExtra("prePromptState", 0)

        setContentView(R.layout.camera_kit_legal_pre_prompt_variant_g_layout)
        showPrompt(prePromptState)
    }

    override fun onDestroy() {
        Logging.logger.log("LegalPrePromptVariantGActivity", "onDestroy")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logging.logger.log("LegalPrePromptVariantGActivity", "onNewIntent")

        val newPrePromptState = intent.getIntExtra("prePromptState", 0)
        // The intent and the screen change only for a different state, so a repeated relaunch with
        // the same state leaves the views as they are.
        if (newPrePromptState != prePromptState) {
            setIntent(intent)
            prePromptState = newPrePromptState
            showPrompt(newPrePromptState)
        }
    }

    /**
     * The returned object is only a marker that onCreate checks through
     * lastNonConfigurationInstance; its contents are never read.
     */
    override fun onRetainNonConfigurationInstance(): Any {
        Logging.logger.log("LegalPrePromptVariantGActivity", "onRetainNonConfigurationInstance")
        return Any()
    }

    /**
     * Each call sets the title, button texts, visibility and click listeners for the given state,
     * and setting a listener again replaces the previous one.
     */
    private fun showPrompt(prePromptState: Int) {
        if (prePromptState == 0) {
            findViewById<TextView>(R.id.legal_pre_prompt_variant_g_title)
                .text = getString(R.string.camera_kit_pre_prompt_variant_g_adult_or_child)

            val accept = findViewById<Button>(R.id.legal_pre_prompt_variant_g_accept)
            with(accept) {
                text = getString(R.string.camera_kit_pre_prompt_variant_g_adult)
                setOnClickListener {
                    val result = Intent("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE")
                        .setPackage(packageName)
                    // Accepting as an adult sends result 1, the same value the guardian button
                    // sends in state 1.
                    result.putExtra("pre_prompt_variant_g_result", 1)
                    sendBroadcast(result)
                    finish()
                }
            }
            findViewById<Button>(R.id.legal_pre_prompt_variant_g_negative).apply {
                visibility = View.GONE
            }
            findViewById<Button>(R.id.legal_pre_prompt_variant_g_neutral).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Copies the current intent, keeping its other extras, and only changes the
                    // state to 1.
                    startActivity(
                        Intent(intent).putExtra("prePromptState", 1)
                    )
                }
            }
        } else if (prePromptState == 1) {
            findViewById<TextView>(R.id.legal_pre_prompt_variant_g_title)
                .text = getString(R.string.camera_kit_pre_prompt_variant_g_find_your_parent)

            val accept = findViewById<Button>(R.id.legal_pre_prompt_variant_g_accept)
            with(accept) {
                text = getString(R.string.camera_kit_pre_prompt_variant_g_i_am_guardian)
                setOnClickListener {
                    val result = Intent("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE")
                        .setPackage(packageName)
                    result.putExtra("pre_prompt_variant_g_result", 1)
                    sendBroadcast(result)
                    finish()
                }
            }
            findViewById<Button>(R.id.legal_pre_prompt_variant_g_neutral).apply {
                visibility = View.GONE
            }
            findViewById<Button>(R.id.legal_pre_prompt_variant_g_negative).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Returns to the adult-or-child screen by relaunching with state 0.
                    startActivity(
                        Intent(intent).putExtra("prePromptState", 0)
                    )
                }
            }
        }
        // The close listener is set for every state value, including unknown ones, so the prompt
        // can always be dismissed with result 0.
        findViewById<View>(R.id.legal_prompt_close).setOnClickListener {
            sendBroadcast(
                Intent("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE")
                    .setPackage(packageName)
                    .putExtra("pre_prompt_variant_g_result", 0)
            )
            finish()
        }
    }
}
