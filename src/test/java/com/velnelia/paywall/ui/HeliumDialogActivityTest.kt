/*
 * Builds the dialog activity from the intent createIntent makes for a restore-failure config and
 * checks that the title and message reach their views. The button label falls back to the platform
 * OK string, and a click on it finishes the activity.
 */
package com.velnelia.paywall.ui

import android.widget.TextView
import app.paywall.RestorePurchaseConfig
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class HeliumDialogActivityTest {
    @Test
    fun restoreFailureDialogShowsItsTextsAndClosesOnTheButton() {
        val context = RuntimeEnvironment.getApplication()
        // The third argument is null, and the button then shows android.R.string.ok, as the check
        // below expects.
        val intent = HeliumDialogActivity.createIntent(context, RestorePurchaseConfig("Restore failed", "Nothing to restore", null))
        val activity = Robolectric.buildActivity(HeliumDialogActivity::class.java, intent).setup().get()
        assertEquals("Restore failed", activity.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Nothing to restore", activity.findViewById<TextView>(R.id.dialog_message).text.toString())
        val button = activity.findViewById<TextView>(R.id.dialog_button)
        assertEquals(context.getString(android.R.string.ok), button.text.toString())
        button.performClick()
        assertTrue(activity.isFinishing)
    }
}
