/*
 * Checks that TaskHolder, built over km.h_2(view), plays haptics only for actions the enabled set
 * holds and drops a repeat that comes within the throttle window, using a view that records the
 * constants it is asked to perform.
 */
package app.util2

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import app.action.CustomAction
import app.action.PaywallAction
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The paywall's haptics (TaskHolder kind 23): only enabled actions play, each at most once per 50 ms. */
@RunWith(AppTestRunner::class)
class PaywallHapticsTest {
    @Test
    fun enabledActionsPlayTheirHapticAndRepeatsAreThrottled() {
        val played = mutableListOf<Int>()
        val view = object : View(RuntimeEnvironment.getApplication()) {
            // Records the constant instead of vibrating; add returns true, which the override
            // reports as handled.
            override fun performHapticFeedback(feedbackConstant: Int): Boolean = played.add(feedbackConstant)
        }
        // The view is set as an activity's content so it is attached to a window when feedback is
        // asked for.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        // Fail is absent, and the set matches CustomAction("failure") by value.
        val enabled = setOf(PaywallAction.Press, PaywallAction.Success, CustomAction("failure"))
        val haptics = TaskHolder(km.h_2(view)) { enabled }

        haptics.performHaptic(PaywallAction.Press)
        // The second Press comes within the window and is dropped.
        haptics.performHaptic(PaywallAction.Press)
        haptics.performHaptic(PaywallAction.Fail)
        haptics.performHaptic(CustomAction("failure"))
        // Feedback is posted to the main looper, so nothing is recorded until it idles.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.LONG_PRESS), played)

        // 60 ms passes the 50 ms window, so Press plays again, and Success plays as CONFIRM.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60))
        haptics.performHaptic(PaywallAction.Press)
        haptics.performHaptic(PaywallAction.Success)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.CONFIRM), played)
    }
}
