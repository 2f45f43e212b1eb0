package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Intro offer as described by the server; every field is optional.
 */
@Serializable
data class ServerIntroOffer(
    @SerialName("type") val type: String? = null,
    @SerialName("price") val price: Double? = null,
    @SerialName("displayPrice") val displayPrice: String? = null,
    @SerialName("periodUnit") val periodUnit: String? = null,
    @SerialName("periodValue") val periodValue: Int? = null,
    @SerialName("periodCount") val periodCount: Int? = null,
    @SerialName("paymentMode") val paymentMode: String? = null,
)
