/*
 * Analytics event closing a web checkout flow: provider, product key, outcome value and total
 * duration are always written, and the two error fields only when present.
 */
package app.paywall.analytics

import jsonbuilder.JsonPropertiesBuilder
import jsonhelpers.AttachmentComposables
import kotlinx.serialization.json.c_2
import numbers.NumberUtils

internal data class WebCheckoutFlowResolved(
    val provider: String,
    val productKey: String,
    val outcome: ProductCacheEntry,
    val totalDurationMs: Long,
    val errorClass: String?,
    val errorMessage: String?
) : AnalyticsEvent {
    override val name: String = "web_checkout_flow_resolved"
    override val properties: c_2 = JsonPropertiesBuilder().also { builder ->
        AttachmentComposables.putString(builder, "provider", provider)
        AttachmentComposables.putString(builder, "productKey", productKey)
        // The outcome is stored by its value string, not as the entry object.
        AttachmentComposables.putString(builder, "outcome", outcome.value)
        AttachmentComposables.putNumber(builder, "totalDurationMs", totalDurationMs)
        // A null errorClass leaves the key out entirely instead of writing a JSON null.
        if (errorClass != null) AttachmentComposables.putString(builder, "errorClass", errorClass)
        // errorMessage goes through NumberUtils.normalizeOrNull and is written only when that
        // returns non-null.
        NumberUtils.normalizeOrNull(errorMessage)?.let { AttachmentComposables.putString(builder, "errorMessage", it) }
    }.build()
}
