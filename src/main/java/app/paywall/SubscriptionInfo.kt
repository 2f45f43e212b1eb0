/*
 * Serializable subscription period with intro-offer eligibility. introOffer defaults to null when
 * absent.
 */
package app.paywall

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionInfo(
    val periodUnit: String,
    val periodValue: Int,
    val introOfferEligible: Boolean,
    val introOffer: IntroOffer? = null,
)
