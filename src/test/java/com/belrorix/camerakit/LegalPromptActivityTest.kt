/*
 * Tests LegalPromptActivity, which needs prompt_id and prompt_message and may take prompt_title.
 * The title and the ghostface view swap depending on whether a title is given. The message is
 * shown with its markup rendered. The answer is broadcast with the prompt.DONE action to the app's
 * own package, carrying the prompt's id and 1 for accept or 0 for close or back.
 */
package com.belrorix.camerakit

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LegalPromptActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes a string extra.
     */
    private fun prompt(vararg extras: Pair<String, String>) =
        Intent(app, LegalPromptActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }

    /**
     * Newest broadcast from the application, read again after every click.
     */
    private fun lastResult(): Intent = shadowOf(app).broadcastIntents.last()

    @Test
    fun showsTitledPromptAndBroadcastsAcceptance() {
        val activity = Robolectric.buildActivity(
            LegalPromptActivity::class.java,
            prompt("prompt_id" to "terms", "prompt_message" to "Read the <b>terms</b>", "prompt_title" to "Terms")
        ).setup().get()

        assertEquals("Terms", activity.findViewById<TextView>(R.id.legal_prompt_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.legal_prompt_ghostface).visibility)
        // The bold tags are rendered, not shown, so the text is plain.
        assertEquals("Read the terms", activity.findViewById<TextView>(R.id.legal_prompt_summary).text.toString())

        activity.findViewById<View>(R.id.legal_prompt_accept).performClick()
        with(lastResult()) {
            assertEquals("com.belrorix.camerakit.legal.prompt.DONE", action)
            // The broadcast is limited to the app's own package.
            assertEquals(app.packageName, `package`)
            assertEquals("terms", getStringExtra("prompt_id"))
            assertEquals(1, getIntExtra("prompt_result", -1))
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun untitledPromptShowsGhostfaceAndBackDeclines() {
        val activity = Robolectric.buildActivity(
            LegalPromptActivity::class.java, prompt("prompt_id" to "lenses", "prompt_message" to "Lenses")
        ).setup().get()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.legal_prompt_ghostface).visibility)
        // Without a title the title view is hidden and the ghostface is shown instead.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.legal_prompt_title).visibility)

        // Back counts as declining the prompt that is shown.
        activity.onBackPressed()
        assertEquals("lenses", lastResult().getStringExtra("prompt_id"))
        assertEquals(0, lastResult().getIntExtra("prompt_result", -1))
    }

    @Test
    fun newPromptReplacesTheOneReportedAndSurvivesRotation() {
        val controller = Robolectric.buildActivity(
            LegalPromptActivity::class.java, prompt("prompt_id" to "first", "prompt_message" to "One")
        ).setup()
        // The new prompt replaces the first on the running instance, so the later close reports
        // "second" and never "first".
        controller.newIntent(prompt("prompt_id" to "second", "prompt_message" to "Two", "prompt_title" to "Second"))
        val activity = controller.get()

        assertEquals("Second", activity.findViewById<TextView>(R.id.legal_prompt_title).text.toString())
        activity.findViewById<View>(R.id.legal_prompt_close).performClick()
        assertEquals("second", lastResult().getStringExtra("prompt_id"))
        assertEquals(0, lastResult().getIntExtra("prompt_result", -1))

        // The system relaunches a reconfigured activity with the intent its old instance holds.
        val relaunched = Robolectric.buildActivity(LegalPromptActivity::class.java, activity.intent).setup().get()
        assertEquals("Second", relaunched.findViewById<TextView>(R.id.legal_prompt_title).text.toString())
        relaunched.findViewById<View>(R.id.legal_prompt_accept).performClick()
        assertEquals("second", lastResult().getStringExtra("prompt_id"))
    }

    @Test
    fun missingRequiredExtraFails() {
        // Setup fails with an IllegalStateException whose message names the missing extra.
        val noId = assertThrows(IllegalStateException::class.java) {
            Robolectric.buildActivity(LegalPromptActivity::class.java, prompt("prompt_message" to "M")).setup()
        }
        assertEquals("Missing [prompt_id] extra in the intent", noId.message)
        val noMessage = assertThrows(IllegalStateException::class.java) {
            Robolectric.buildActivity(LegalPromptActivity::class.java, prompt("prompt_id" to "id")).setup()
        }
        assertEquals("Missing [prompt_message] extra in the intent", noMessage.message)
    }
}
