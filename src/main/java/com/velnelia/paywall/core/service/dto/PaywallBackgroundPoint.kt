/*
 * Serializable data holding one x, y coordinate pair as two doubles.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaywallBackgroundPoint(
    val x: Double,
    val y: Double,
)
