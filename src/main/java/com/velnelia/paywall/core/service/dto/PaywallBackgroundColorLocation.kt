/*
 * Pairs a color string with an integer location, one entry of PaywallBackgroundConfig's stops.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaywallBackgroundColorLocation(
    val color: String,
    val location: Int
)
