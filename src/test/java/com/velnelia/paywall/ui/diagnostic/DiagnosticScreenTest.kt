/*
 * Checks the diagnostic activity that show opens for a presentation that did not happen: which
 * states and settings let it open, the texts and actions of its report, and its output for an
 * unrecognised reason code. show starts the activity on the application, and shown reads that
 * intent back from the shadow application so each test builds the activity from it. Debug mode,
 * the static showing flag and the do-not-show preference persist across tests, so the After hook
 * puts all three back.
 */
package com.velnelia.paywall.ui.diagnostic

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.R
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.ui.PaywallPresentationState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paywall.event.PaywallUnavailableReason

/** The diagnostic screen that present opens for a paywall it did not show, in a debug build. */
@RunWith(AppTestRunner::class)
class DiagnosticScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notShown = PaywallPresentationState.NotShown(PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL)

    @After
    fun reset() {
        HeliumController.settings.isDebugMode = false
        // The showing flag is static; if it stayed set, show would refuse to open in the next
        // test.
        HeliumPaywallDiagnosticActivity.diagnosticShowing.set(false)
        // commit writes synchronously, so the cleared preference is in place before the next test
        // reads it.
        app.getSharedPreferences("helium_diagnostic_prefs", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /**
     * nextStartedActivity consumes the intent, so each call sees only what was started since the
     * previous call; null means nothing was started.
     */
    private fun shown() = shadowOf(app).nextStartedActivity

    @Test
    fun showOpensTheReportForTheReasonAndItsActions() {
        HeliumController.settings.isDebugMode = true
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", notShown)
        val activity = Robolectric.buildActivity(HeliumPaywallDiagnosticActivity::class.java, shown()).setup().get()
        assertEquals("No paywall is connected to this trigger", activity.findViewById<TextView>(R.id.diagnostic_title).text)
        assertEquals("Setup needed", activity.findViewById<TextView>(R.id.diagnostic_banner_label).text)
        assertEquals("onboarding", activity.findViewById<TextView>(R.id.diagnostic_trigger_value).text)
        // The reason code appears in its camel-case form rather than as the enum name.
        assertEquals("Reason code: triggerHasNoPaywall", activity.findViewById<TextView>(R.id.diagnostic_reason_code).text)
        val cta = activity.findViewById<Button>(R.id.diagnostic_cta_button)
        assertEquals("Open Workflows", cta.text)
        // The call-to-action starts a view intent for a URL, which shown reads back.
        cta.performClick()
        assertEquals("https://app.velnelia.com/workflows", shown().dataString)
        // Ticking the checkbox stores the do-not-show flag that show later checks.
        activity.findViewById<CheckBox>(R.id.diagnostic_do_not_show_checkbox).performClick()
        assertTrue(app.getSharedPreferences("helium_diagnostic_prefs", Context.MODE_PRIVATE).getBoolean("heliumDiagnosticDoNotShowAgain", false))
    }

    @Test
    fun showIsGatedAndAHoldoutOrAnUnknownCodeGetItsOwnReport() {
        // Debug mode is still off here, so show starts nothing.
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", notShown)
        assertNull("not in a debug build", shown())

        HeliumController.settings.isDebugMode = true
        // ALREADY_PRESENTED opens no report even in debug mode.
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", PaywallPresentationState.NotShown(PaywallUnavailableReason.ALREADY_PRESENTED))
        assertNull("a paywall already on screen", shown())

        // A holdout Skipped state gets a report of its own with a different title.
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", PaywallPresentationState.Skipped(holdout = true))
        val holdout = Robolectric.buildActivity(HeliumPaywallDiagnosticActivity::class.java, shown()).setup()
        assertEquals("Paywall skipped", holdout.get().findViewById<TextView>(R.id.diagnostic_title).text)
        // While the holdout report exists a second show is refused; destroying it releases the
        // flag for the next case.
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", notShown)
        assertNull("one at a time", shown())
        holdout.destroy()

        // Setting the preference directly blocks show just as ticking the checkbox does.
        app.getSharedPreferences("helium_diagnostic_prefs", Context.MODE_PRIVATE).edit().putBoolean("heliumDiagnosticDoNotShowAgain", true).commit()
        HeliumPaywallDiagnosticActivity.show(app, "onboarding", notShown)
        assertNull("the developer chose not to see it again", shown())

        // An intent built by hand with an unrecognised code gets the generic title, echoes the
        // code, and hides the copy-URL button and the trigger row.
        val unknown = android.content.Intent(app, HeliumPaywallDiagnosticActivity::class.java)
            .putExtra("helium_diagnostic_reason_code", "somethingNew")
        val activity = Robolectric.buildActivity(HeliumPaywallDiagnosticActivity::class.java, unknown).setup().get()
        assertEquals("The paywall couldn't be shown", activity.findViewById<TextView>(R.id.diagnostic_title).text)
        assertEquals("Reason code: somethingNew", activity.findViewById<TextView>(R.id.diagnostic_reason_code).text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.diagnostic_copy_url_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.diagnostic_trigger_container).visibility)
    }
}
