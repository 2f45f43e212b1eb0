/*
 * Drives LegalPrePromptVariantGActivity through its two states, picked by the prePromptState
 * extra: without it the screen asks adult or child, and with 1 it addresses the guardian. Moving
 * between states starts a new instance of the same activity with the state in the extra. A final
 * answer is broadcast with the DONE action and an int result, and the activity then finishes.
 */
package com.belrorix.camerakit

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LegalPrePromptVariantGActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the newest broadcast each time, so checks after later clicks see the latest answer.
     */
    private fun result(): Intent = shadowOf(app).broadcastIntents.last()

    @Test
    fun withoutStateAsksAdultOrChildAndAcceptReportsOne() {
        val activity = Robolectric.buildActivity(
            LegalPrePromptVariantGActivity::class.java, Intent(app, LegalPrePromptVariantGActivity::class.java)
        ).setup().get()

        assertEquals(
            app.getString(R.string.camera_kit_pre_prompt_variant_g_adult_or_child),
            activity.findViewById<TextView>(R.id.legal_pre_prompt_variant_g_title).text.toString()
        )
        // In the first state there is no negative button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.legal_pre_prompt_variant_g_negative).visibility)

        // Neutral moves to the guardian state by starting the activity with state 1.
        activity.findViewById<View>(R.id.legal_pre_prompt_variant_g_neutral).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LegalPrePromptVariantGActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("prePromptState", -1))

        // Accept reports 1.
        activity.findViewById<View>(R.id.legal_pre_prompt_variant_g_accept).performClick()
        assertEquals("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE", result().action)
        assertEquals(1, result().getIntExtra("pre_prompt_variant_g_result", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rotationAfterTheGuardianStateArrivesKeepsIt() {
        val controller = Robolectric.buildActivity(
            LegalPrePromptVariantGActivity::class.java, Intent(app, LegalPrePromptVariantGActivity::class.java)
        ).setup()
        // Delivers state 1 to the running instance. The relaunch below passes only if the activity
        // kept that intent as its own.
        controller.newIntent(Intent(app, LegalPrePromptVariantGActivity::class.java).putExtra("prePromptState", 1))
        // The system relaunches a reconfigured activity with the intent its old instance holds.
        val activity = Robolectric.buildActivity(LegalPrePromptVariantGActivity::class.java, controller.get().intent).setup().get()

        assertEquals(
            app.getString(R.string.camera_kit_pre_prompt_variant_g_find_your_parent),
            activity.findViewById<TextView>(R.id.legal_pre_prompt_variant_g_title).text.toString()
        )
    }

    @Test
    fun guardianStateGoesBackAndCloseReportsZero() {
        val intent = Intent(app, LegalPrePromptVariantGActivity::class.java).putExtra("prePromptState", 1)
        val activity = Robolectric.buildActivity(LegalPrePromptVariantGActivity::class.java, intent).setup().get()

        assertEquals(
            app.getString(R.string.camera_kit_pre_prompt_variant_g_i_am_guardian),
            activity.findViewById<TextView>(R.id.legal_pre_prompt_variant_g_accept).text.toString()
        )
        // In the guardian state neutral is hidden and accept reads as the guardian answer.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.legal_pre_prompt_variant_g_neutral).visibility)

        activity.findViewById<View>(R.id.legal_pre_prompt_variant_g_negative).performClick()
        // Negative goes back to the first state, 0.
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("prePromptState", -1))

        // Close reports 0 from either state.
        activity.findViewById<View>(R.id.legal_prompt_close).performClick()
        assertEquals(0, result().getIntExtra("pre_prompt_variant_g_result", -1))
        assertTrue(activity.isFinishing)
    }
}
