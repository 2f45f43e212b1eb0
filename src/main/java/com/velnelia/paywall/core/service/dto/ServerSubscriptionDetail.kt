package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

/**
 * Subscription detail returned by the server.
 */
@Serializable
data class ServerSubscriptionDetail(
    val period: String? = null,
    val periodUnit: String? = null,
    val periodValue: Int? = null,
    val introOfferEligible: Boolean? = null,
    val introOffers: List<ServerIntroOffer>? = null,
)
