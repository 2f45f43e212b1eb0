/*
 * Analytics event recording which provider a checkout browser launch was tried with and whether it
 * succeeded.
 */
package app.paywall.analytics

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal data class WebCheckoutBrowserOpenAttempted(
    val provider: String,
    val success: Boolean
) : AnalyticsEvent {
    override val name: String = "web_checkout_browser_open_attempted"
    /**
     * Both keys are always written, so a failed launch sends success false rather than omitting
     * it.
     */
    override val properties: JsonObject = buildJsonObject {
        put("provider", provider)
        put("success", success)
    }
}
