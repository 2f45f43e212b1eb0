/*
 * Holds one product's price and subscription details as decoded by kotlinx.serialization; every
 * field defaults to null, so a missing key decodes as null instead of failing.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

/**
 * The nested subscription field requires ServerSubscriptionDetail to be serializable too.
 */
@Serializable
data class ServerProductPrice(
    val id: String? = null,
    val priceId: String? = null,
    val formattedPrice: String? = null,
    val localizedTitle: String? = null,
    val localizedDescription: String? = null,
    val currency: String? = null,
    val value: Double? = null,
    val currencySymbol: String? = null,
    val duration: String? = null,
    val productType: String? = null,
    val subscriptionPeriod: String? = null,
    val subscription: ServerSubscriptionDetail? = null
)
