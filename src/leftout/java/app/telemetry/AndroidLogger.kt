/*
 * Maps each structured log record's level to one Android log call under a single fixed tag,
 * prefixing the message text with "message=".
 */
package app.telemetry

import android.util.Log
import analytics.logging.LogLevel
import analytics.logging.LogRecord
import analytics.logging.Logger2

/**
 * Logger implementation that forwards structured log records to Android's [Log] utility.
 */
object AndroidLogger : Logger2 {
    override fun log(log: LogRecord) {
        val message = log.message
        val levelTag = log.level
        // Verbose goes to debug priority. Any level other than Verbose, Warning or Error is
        // dropped without output.
        when (levelTag) {
            LogLevel.Verbose -> Log.d("AndroidLog", "message=$message" )
            LogLevel.Warning -> Log.w("AndroidLog", "message=$message")
            LogLevel.Error -> Log.e("AndroidLog", "message=$message")
            else -> {}
        }
    }
}
