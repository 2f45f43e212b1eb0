/*
 * Analytics event opening a web checkout flow; WebCheckoutFlowResolved records the matching end
 * under the same provider and productKey keys.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal data class WebCheckoutFlowStarted(
    val provider: String,
    val productKey: String
) : AnalyticsEvent {
    override val name: String = "web_checkout_flow_started"
    override val properties: JsonObject = buildJsonObject {
        put("provider", provider)
        put("productKey", productKey)
    }
}
