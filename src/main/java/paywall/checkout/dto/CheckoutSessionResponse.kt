/*
 * Decoded checkout session reply; every field may be absent and defaults to null.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckoutSessionResponse(
    val checkoutURL: String? = null,
    val sessionId: String? = null,
    val stripeCustomerId: String? = null
)
