/*
 * Serializable price details for a product. Four fields are required: formatted price, currency,
 * numeric value and symbol. The rest are optional and carry localized text, locale formatting,
 * product type, and subscription or in-app purchase info.
 */
package com.velnelia.paywall.core

import kotlinx.serialization.Serializable
import com.velnelia.paywall.core.IapInfo
import com.velnelia.paywall.core.SubscriptionInfo

/**
 * Every optional field defaults to null, so input that lacks it still decodes.
 */
@Serializable
data class LocalizedPriceData(
    val formattedPrice: String,
    val currency: String,
    val value: Double,
    val currencySymbol: String,
    val localizedTitle: String? = null,
    val localizedDescription: String? = null,
    val locale: String? = null,
    val decimalSeparator: String? = null,
    val productType: String? = null,
    val familyShareable: Boolean? = null,
    val displayName: String? = null,
    val description: String? = null,
    val subscription: SubscriptionInfo? = null,
    val iap: IapInfo? = null
)
