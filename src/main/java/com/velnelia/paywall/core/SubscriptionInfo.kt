/*
 * Serializable record of a subscription's billing period, intro-offer eligibility and optional
 * offer.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

/**
 * Because introOffer defaults to null, decoded input may omit that field.
 */
@Serializable
data class SubscriptionInfo(
    val periodUnit: String,
    val periodValue: Int,
    val introOfferEligible: Boolean,
    val introOffer: IntroOffer? = null
)
