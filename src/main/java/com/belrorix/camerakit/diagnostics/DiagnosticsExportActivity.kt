/*
 * Starts the system create-document picker using the "file_name" and "mime_type" extras of its
 * launching intent, unless it is being restored after process death, in which case it finishes at
 * once. When the picker returns RESULT_OK, it broadcasts the chosen URI and type to receivers in
 * its own package, then finishes whatever the result. The object returned from
 * onRetainNonConfigurationInstance is what lets onCreate tell a configuration change apart from a
 * process restart.
 */
package com.belrorix.camerakit.diagnostics

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.belrorix.camerakit.internal.DiagnosticsLoggers

@Suppress("Deprecation")
class DiagnosticsExportActivity : Activity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiagnosticsLoggers.logger.log("DiagnosticsRecordExportActivity", "onCreate")
        // Saved state with no retained object means the process was recreated rather than
        // reconfigured, because onRetainNonConfigurationInstance never returns null.
        if (savedInstanceState != null && lastNonConfigurationInstance == null) {
            DiagnosticsLoggers.logger.log(
                "DiagnosticsRecordExportActivity",
                "Detected restore after process death, finishing due to initiator not available to listen for the broadcast results"
            )
            finish()
        } else {
            startActivityForResult(createDocumentIntent(), 1)
        }
    }

    override fun onRetainNonConfigurationInstance(): Any {
        DiagnosticsLoggers.logger.log("DiagnosticsRecordExportActivity", "onRetainNonConfigurationInstance")
        // A fresh marker object; onCreate only checks whether it is non-null.
        return Any()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // setPackage restricts delivery to receivers in this app's package; data and type are
            // null if the picker returned no intent.
            sendBroadcast(Intent("com.belrorix.camerakit.diagnostics.export.uri.RECEIVE").apply {
                setPackage(packageName)
                setDataAndType(data?.data, data?.type)
            })
        }
        finish()
    }

    override fun onDestroy() {
        DiagnosticsLoggers.logger.log("DiagnosticsRecordExportActivity", "onDestroy")
        super.onDestroy()
    }

    private fun createDocumentIntent(): Intent {
        // Either extra may be missing, in which case null is passed to the picker as the type or
        // title.
        val fileName = intent.getStringExtra("file_name")
        val mimeType = intent.getStringExtra("mime_type")
        return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(Intent.EXTRA_TITLE, fileName)
        }
    }
}
