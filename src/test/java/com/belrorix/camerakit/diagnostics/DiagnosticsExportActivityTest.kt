/*
 * Checks that DiagnosticsExportActivity turns its file_name and mime_type extras into an
 * ACTION_CREATE_DOCUMENT request and finishes once the result arrives. On OK it broadcasts the
 * chosen document's URI and type with the RECEIVE action; on cancel it broadcasts nothing.
 */
package com.belrorix.camerakit.diagnostics

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class DiagnosticsExportActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Both tests share this path. It delivers a document intent whatever the result code, so the
     * cancel test shows that a URI is ignored when the user cancels.
     */
    private fun export(resultCode: Int): Activity {
        val intent = Intent(app, DiagnosticsExportActivity::class.java)
            .putExtra("file_name", "diagnostics.zip").putExtra("mime_type", "application/zip")
        val activity = Robolectric.buildActivity(DiagnosticsExportActivity::class.java, intent).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("application/zip", request.intent.type)
        assertEquals("diagnostics.zip", request.intent.getStringExtra(Intent.EXTRA_TITLE))
        val document = Intent().setDataAndType(Uri.parse("content://documents/diagnostics.zip"), "application/zip")
        // Hands the result back to the activity matched by the request intent.
        shadowOf(activity).receiveResult(request.intent, resultCode, document)
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun createdDocumentIsBroadcast() {
        export(Activity.RESULT_OK)
        with(shadowOf(app).broadcastIntents.last()) {
            assertEquals("com.belrorix.camerakit.diagnostics.export.uri.RECEIVE", action)
            assertEquals(Uri.parse("content://documents/diagnostics.zip"), data)
            assertEquals("application/zip", type)
        }
    }

    @Test
    fun cancelledExportBroadcastsNothing() {
        export(Activity.RESULT_CANCELED)
        // No broadcast at all with the receive action, not merely a different last one.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "com.belrorix.camerakit.diagnostics.export.uri.RECEIVE" })
    }
}
