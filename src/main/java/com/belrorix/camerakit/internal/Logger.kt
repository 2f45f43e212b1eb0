package com.belrorix.camerakit.internal

import android.util.Log

/**
 * CameraKit's log, written to the platform log under the caller's tag.
 */
object Logger {

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/**
 * The log of CameraKit's screens.
 */
object Logging {
    val logger: Logger = Logger
}

/**
 * The log of CameraKit's diagnostics export.
 */
object DiagnosticsLoggers {
    val logger: Logger = Logger
}
