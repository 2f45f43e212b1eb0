/*
 * Serializable base stack record; all four fields lack defaults, so decoding requires each one.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaywallResolvedConfigBaseStack(
    val id: String,
    val name: String,
    val type: String,
    val componentProps: PaywallComponentProps,
)
