/*
 * Holds a snapshot of locale, currency, time zone and number-format settings as one
 * kotlinx-serializable value.
 */
package com.velnelia.paywall.core.identity.model

import kotlinx.serialization.Serializable

/**
 * Every field except usesMetricSystem accepts null; none has a default.
 */
@Serializable
data class CodableLocale(
    val currentCountry: String?,
    val currentCurrency: String?,
    val currentCurrencySymbol: String?,
    val currentLanguage: String?,
    val preferredLanguages: List<String>?,
    val currentTimeZone: String?,
    val currentTimeZoneName: String?,
    val decimalSeparator: String?,
    val storeCountryCode: String?,
    val usesMetricSystem: Boolean
)
