/*
 * Serializable background: a required type string plus optional stops, start and end points, or
 * value.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

/**
 * The null defaults let input JSON omit any of the optional fields.
 */
@Serializable
data class PaywallBackgroundConfig(
    val type: String,
    val stops: List<PaywallBackgroundColorLocation>? = null,
    val startPoint: PaywallBackgroundPoint? = null,
    val endPoint: PaywallBackgroundPoint? = null,
    val value: String? = null
)
