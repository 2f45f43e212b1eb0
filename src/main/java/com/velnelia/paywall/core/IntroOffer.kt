package com.velnelia.paywall.core

import kotlinx.serialization.Serializable

/** An introductory offer. */
@Serializable
data class IntroOffer(
    /** Identifier for the offer, may be null. */
    val offerId: String?,
    /** The type of intro offer. */
    val type: String,
    /** The price of the intro offer. */
    val price: Double,
    /** Formatted price string for display. */
    val displayPrice: String,
    /** The billing period unit. */
    val periodUnit: String,
    /** The number of period units. */
    val periodValue: Int,
    /** How many periods the offer covers. */
    val periodCount: Int,
    /** How the offer is paid. */
    val paymentMode: String,
)
