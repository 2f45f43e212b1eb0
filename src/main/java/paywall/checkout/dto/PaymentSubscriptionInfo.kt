/*
 * One subscription in an entitlement reply; decoding fails without subscriptionId, while the other
 * fields default to null or false.
 */
package paywall.checkout.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentSubscriptionInfo(
    val subscriptionId: String,
    val productId: String? = null,
    val status: String? = null,
    val priceId: String? = null,
    val currentPeriodEnd: String? = null,
    val cancelAtPeriodEnd: Boolean = false,
    val trialEnd: String? = null,
    val trialEndsAt: String? = null,
)
