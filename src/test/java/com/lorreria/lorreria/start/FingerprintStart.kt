package com.lorreria.lorreria.start

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import analytics.core.TelemetryHolder
import com.lorreria.lorreria.R
import fingerprint.FingerprintDialogFragment
import fingerprint.FingerprintViewModel
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * Shows the fingerprint dialog on MainActivity from the start command (nothing in the tree shows
 * it): -Dfingerprint='TITLE|NEGATIVE BUTTON|ERROR' puts the title and the negative button's text in
 * the model's prompt info, shows the dialog and prints its views, posts ERROR as the caller of an
 * error would (the error state, then the text), prints the status before and after the 2 s reset,
 * then cancels the dialog and prints the model's cancel value.
 */
object FingerprintStart {
    fun run(host: Activity) {
        val spec = System.getProperty("fingerprint") ?: return
        val (title, negative, error) = (spec.split('|') + listOf("", "", "")).take(3)
        val activity = host as FragmentActivity
        val model = ViewModelProvider(activity)[FingerprintViewModel::class.java]
        model.promptInfo = FingerprintViewModel.PromptInfo(title, negative)
        val fragment = FingerprintDialogFragment()
        fragment.showNow(activity.supportFragmentManager, "fingerprint")
        ShadowLooper.idleMainLooper()
        val dialog = fragment.requireDialog() as AlertDialog
        println("fingerprint> dialog on ${activity.javaClass.simpleName}: shown=${dialog.isShowing}")
        println("  title: ${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}")
        for ((name, id) in listOf("subtitle" to R.id.fingerprint_subtitle, "description" to R.id.fingerprint_description)) {
            val view = dialog.findViewById<TextView>(id)!!
            println("  $name: " + if (view.visibility == View.VISIBLE) "${view.text}" else "hidden")
        }
        println("  icon: ${fragment.iconView?.drawable?.javaClass?.simpleName}")
        println("  status: ${status(fragment)}")
        println("  negative button: ${dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text}")
        model.updateState(TelemetryHolder.STATE_ERROR)
        model.showMessage(error)
        ShadowLooper.idleMainLooper()
        println("  error posted, status: ${status(fragment)}")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        println("  after the reset, status: ${status(fragment)}")
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        println("  cancelled: model cancel=${model.cancelLiveData.value}, shown=${dialog.isShowing}")
    }

    private fun status(fragment: FingerprintDialogFragment): String =
        fragment.errorView!!.let { "'${it.text}' (colour #%08x)".format(it.currentTextColor) }
}
