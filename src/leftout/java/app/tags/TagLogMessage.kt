/*
 * Formats tag and operation log text on demand; event 0 reports a modified tag name, 1 an
 * operation start.
 */
package app.tags

import http.exchange.concatFive

class TagLogMessage(
    val event: Int,
    val tagName: String,
    val key: String,
) : Function0<String> {
    /**
     * Every other event value reports the operation as ended.
     */
    override fun invoke(): String = when (event) {
        0 -> concatFive("tag \"", tagName, "\" was modified to \"", key, "\" to match our constraints.")
        1 -> concatFive("Operation `", tagName, "` (operationKey `", key, "`) started.")
        else -> concatFive("Operation `", tagName, "` (operationKey `", key, "`) successfully ended.")
    }
}
