/*
 * Wraps an entitlement reply with a timestamp; both fields are required when decoding.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class PersistedPaymentEntitlements(
    val response: PaymentEntitlementResponse,
    val timestamp: Long
)
