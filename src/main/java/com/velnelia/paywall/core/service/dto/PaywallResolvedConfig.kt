/*
 * Serializable paywall config wrapper; a missing baseStack field decodes as null by default.
 */
package com.velnelia.paywall.core.service.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaywallResolvedConfig(
    val baseStack: PaywallResolvedConfigBaseStack? = null,
)
