/*
 * Holds one decoded paywall trigger: paywall identity, optional experiment and layout JSON, and
 * product lists per store, with productIds choosing the Android list.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Only paywallID and productsOffered lack defaults, so decoding fails without them; a missing
 * shouldShow reads as true.
 */
@Serializable
data class PaywallTrigger(
    val paywallID: Int,
    val experimentID: String? = null,
    val paywallTemplateName: String? = null,
    val paywallUUID: String? = null,
    val additionalPaywallFields: JsonObject? = null,
    val experimentInfo: JsonObject? = null,
    val productsOffered: List<String>,
    val productsOfferedAndroid: List<String>? = null,
    val productsOfferedStripe: List<String>? = null,
    val productsOfferedPaddle: List<String>? = null,
    val webProductsOfferedPaddle: List<String>? = null,
    val fallbackPaywallName: String? = null,
    val shouldShow: Boolean? = true,
    val resolvedConfig: PaywallResolvedConfig? = null,
    val productHapticsEnabled: List<String>? = null,
    val presentationStyle: JsonElement? = null
) {
    /**
     * Ignores productsOffered entirely; a null Android list yields an empty list, not a fallback.
     */
    val productIds: List<String>
        get() = productsOfferedAndroid ?: emptyList()
}
