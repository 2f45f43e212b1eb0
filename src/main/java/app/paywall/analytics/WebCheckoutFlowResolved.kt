/*
 * Analytics event closing a web checkout flow: provider, product key, outcome value and total
 * duration are always written, and the two error fields only when present.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import observability.WebCheckoutResolutionStatus
import textutils.normalizedOrNull

internal data class WebCheckoutFlowResolved(
    val provider: String,
    val productKey: String,
    val outcome: WebCheckoutResolutionStatus,
    val totalDurationMs: Long,
    val errorClass: String?,
    val errorMessage: String?
) : AnalyticsEvent {
    override val name: String = "web_checkout_flow_resolved"
    override val properties: JsonObject = buildJsonObject {
        put("provider", provider)
        put("productKey", productKey)
        // The outcome is stored by its value string, not as the entry object.
        put("outcome", outcome.value)
        put("totalDurationMs", totalDurationMs)
        // A null errorClass leaves the key out entirely instead of writing a JSON null.
        if (errorClass != null) put("errorClass", errorClass)
        // errorMessage goes through normalizedOrNull and is written only when that
        // returns non-null.
        errorMessage.normalizedOrNull()?.let { put("errorMessage", it) }
    }
}
