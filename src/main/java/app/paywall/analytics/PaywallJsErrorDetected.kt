/*
 * Describes a JavaScript error seen while a paywall loads as an analytics event, with its
 * properties built once when the object is constructed.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import textutils.normalizedOrNull

data class PaywallJsErrorDetected(
    val source: String,
    val errorMessage: String?,
    val errorStack: String?,
    val loadAttempt: String,
    val outcome: LoadOutcome,
    val msSinceLoadStart: Long?,
) : AnalyticsEvent {
    override val name: String = "paywall_js_error_detected"

    override val properties: JsonObject = buildJsonObject {
        put("source", source)
        put("loadAttempt", loadAttempt)
        put("outcome", outcome.value)
        // errorMessage is added only when normalizedOrNull yields a value, and any null optional
        // field is left out rather than sent as null.
        errorMessage.normalizedOrNull()?.let { put("errorMessage", it) }
        // A stack longer than 1000 characters keeps its first 1000 and gains a truncation marker,
        // so a 1500-character stack is sent as 1012 characters. A stack of exactly 1000 is sent
        // unchanged.
        val stack = errorStack?.let { if (it.length > 1000) it.take(1000) + "…(truncated)" else it }
        stack?.let { put("errorStack", it) }
        msSinceLoadStart?.let { put("msSinceLoadStart", it) }
    }
}
