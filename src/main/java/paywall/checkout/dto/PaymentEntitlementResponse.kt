/*
 * Decoded entitlement reply; missing fields mean no active entitlement, an empty subscription list
 * and null customer data.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentEntitlementResponse(
    val hasActiveEntitlement: Boolean = false,
    val subscriptions: List<PaymentSubscriptionInfo> = emptyList(),
    val customerId: String? = null,
    val customerExists: Boolean? = null
)
