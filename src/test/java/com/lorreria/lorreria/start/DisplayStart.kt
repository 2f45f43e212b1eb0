package com.lorreria.lorreria.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.paywall.RestorePurchaseConfig
import com.velnelia.paywall.ui.HeliumDialogActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The paywall display's screens for the start command: -Ddisplay=dialog opens the restore-failure
 * dialog as the message handler starts it, and prints its views' texts.
 */
object DisplayStart {
    fun start() {
        val screens = System.getProperty("display").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (screen in screens) when (screen) {
            "dialog" -> {
                val app = RuntimeEnvironment.getApplication()
                val intent = HeliumDialogActivity.createIntent(app, RestorePurchaseConfig.noPurchasesFound)
                val activity = Robolectric.buildActivity(HeliumDialogActivity::class.java, intent).setup().get()
                println("display: ${activity.javaClass.name} shown: ${texts(activity)}")
            }
            else -> println("display: unknown screen '$screen' (known: dialog)")
        }
    }

    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(android.R.id.content))
        return out
    }
}
