/*
 * Analytics event opening a web checkout flow; WebCheckoutFlowResolved records the matching end
 * under the same provider and productKey keys.
 */
package app.paywall.analytics

import jsonbuilder.JsonPropertiesBuilder
import jsonhelpers.AttachmentComposables
import kotlinx.serialization.json.c_2

internal data class WebCheckoutFlowStarted(
    val provider: String,
    val productKey: String
) : AnalyticsEvent {
    override val name: String = "web_checkout_flow_started"
    override val properties: c_2 = JsonPropertiesBuilder().also { builder ->
        AttachmentComposables.putString(builder, "provider", provider)
        AttachmentComposables.putString(builder, "productKey", productKey)
    }.build()
}
