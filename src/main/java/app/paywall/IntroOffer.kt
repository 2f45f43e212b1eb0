/*
 * Serializable description of an introductory offer; only offerId may be null.
 */
package app.paywall

import kotlinx.serialization.Serializable

@Serializable
data class IntroOffer(
    val offerId: String?,
    val type: String,
    val price: Double,
    val displayPrice: String,
    val periodUnit: String,
    val periodValue: Int,
    val periodCount: Int,
    val paymentMode: String
)
