/*
 * Shows the fingerprint dialog fragment over MainActivity with the activity-scoped view model and
 * checks the status line: the help text first, then an error message in another colour, then the
 * help text and its colour again after time passes on the main looper. Cancelling the dialog sets
 * the model's cancel flag and dismisses it.
 */
package fingerprint

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import analytics.core.TelemetryHolder
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class FingerprintDialogFragmentTest {

    @Test
    fun errorIsShownThenResetToTheHelpTextAndCancelReachesTheModel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[FingerprintViewModel::class.java]
        // The prompt info is set on the model before the fragment is shown.
        model.promptInfo = FingerprintViewModel.PromptInfo("Sign in", "Cancel")
        val fragment = FingerprintDialogFragment()
        fragment.showNow(activity.supportFragmentManager, "fingerprint")
        ShadowLooper.idleMainLooper()
        val status: TextView = fragment.errorView!!
        val help = activity.getString(com.lorreria.lorreria.R.string.fingerprint_dialog_touch_sensor)
        assertEquals(help, status.text.toString())
        val helpColour = status.currentTextColor

        model.updateState(TelemetryHolder.STATE_ERROR)
        model.showMessage("Not recognized")
        // One second in, the message is shown and not yet cleared; after one more second the help
        // text and colour are back, so the reset is posted with a delay that has elapsed by then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Not recognized", status.text.toString())
        assertNotEquals(helpColour, status.currentTextColor)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(help, status.text.toString())
        assertEquals(helpColour, status.currentTextColor)

        val dialog = fragment.requireDialog()
        // cancel rather than dismiss, so the cancel path that reaches the model is what gets
        // exercised.
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(true, model.cancelLiveData.value)
        assertFalse(dialog.isShowing)
    }
}
