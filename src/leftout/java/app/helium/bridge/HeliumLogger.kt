/*
 * Writes each message to the default Logger sink and, when the paywall bridge has a current
 * module, also emits it as an "onHeliumLogEvent" event. Each level method forwards with a fixed
 * number, from 1 for verbose up to 5 for error.
 */
package app.helium.bridge

import logging.ApiOverrides
import logging.Logger

class HeliumLogger() : Logger {

    override var level: ApiOverrides = ApiOverrides.ERROR
    private val tag: String = "Helium"
    private val logSink: Logger = Logger.defaultLogger()

    fun getTag(): String {
        return tag
    }

    override fun info(message: String) {
        logSink.info(message)
        sendLogEvent(3, message)
    }

    override fun debug(message: String) {
        logSink.debug(message)
        sendLogEvent(2, message)
    }

    override fun verbose(message: String) {
        logSink.verbose(message)
        sendLogEvent(1, message)
    }

    override fun error(message: String) {
        logSink.error(message)
        sendLogEvent(5, message)
    }

    override fun warning(message: String) {
        logSink.warning(message)
        sendLogEvent(4, message)
    }

    // Forwards the log line to the bridge only while a module is attached.
    private fun sendLogEvent(level: Int, message: String) {
        PaywallEventBridge.getCurrentModule() ?: return
        // The tag appears both as the category and as a message prefix, so debug("ready") sends
        // level 2, category "Helium", message "[Helium] ready" and an empty metadata map.
        PaywallEventBridge.trackEvent(
            "onHeliumLogEvent",
            mapOf(
                "level" to level,
                "category" to getTag(),
                "message" to "[${getTag()}] $message",
                "metadata" to emptyMap<String, Any>(),
            ),
        )
    }
}
