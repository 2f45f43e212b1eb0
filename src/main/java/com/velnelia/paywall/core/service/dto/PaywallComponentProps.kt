/*
 * Serializable props for a bundle, with an optional scroll flag and four optional background
 * configs.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

/**
 * Only bundleId and bundleURL must be present when decoding; the other fields default to null.
 */
@Serializable
data class PaywallComponentProps(
    val bundleId: String,
    val shouldEnableScroll: Boolean? = null,
    val bundleURL: String,
    val backgroundConfig: PaywallBackgroundConfig? = null,
    val postLoadBackgroundConfig: PaywallBackgroundConfig? = null,
    val darkModeBackgroundConfig: PaywallBackgroundConfig? = null,
    val darkModePostLoadBackgroundConfig: PaywallBackgroundConfig? = null,
)
