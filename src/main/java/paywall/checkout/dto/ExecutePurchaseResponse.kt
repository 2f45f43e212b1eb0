/*
 * Decoded purchase execution reply; all eight fields are optional strings defaulting to null, so a
 * partial body still decodes.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExecutePurchaseResponse(
    val subscriptionId: String? = null,
    val subscriptionItemId: String? = null,
    val productId: String? = null,
    val priceId: String? = null,
    val paymentIntentId: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
    val requestId: String? = null
)
