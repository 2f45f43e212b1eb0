/*
 * Shows a dialog-style screen whose title, message and button label come from intent extras;
 * tapping the button closes it.
 */
package com.velnelia.paywall.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.lifecycle.ActivityHost
import app.paywall.RestorePurchaseConfig
import com.lorreria.lorreria.R

class HeliumDialogActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helium_dialog)

        val title = intent.getStringExtra("extra_title")
        val message = intent.getStringExtra("extra_message")
        val buttonText = intent.getStringExtra("extra_button_text")

        findViewById<TextView>(R.id.dialog_title).text = title
        findViewById<TextView>(R.id.dialog_message).text = message
        val buttonView = findViewById<TextView>(R.id.dialog_button)
        // Without a button label extra, the platform's "OK" string is used.
        buttonView.text = buttonText ?: getString(android.R.string.ok)
        buttonView.setOnClickListener {
            finish()
        }
    }

    companion object {
        /** The restore-failure dialog: the config's texts as extras, startable from any context. */
        internal fun createIntent(context: Context, config: RestorePurchaseConfig): Intent =
            Intent(context, HeliumDialogActivity::class.java)
                .putExtra("extra_title", config.title)
                .putExtra("extra_message", config.message)
                .putExtra("extra_button_text", config.buttonText)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
