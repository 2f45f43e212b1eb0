package com.velnelia.paywall.delegate

import kotlinx.serialization.Serializable

/**
 * Serializable record of a purchase's metadata.
 */
@Serializable
data class CachedPurchaseRecord(
    val products: List<String>,
    val purchaseState: Int,
    val isAutoRenewing: Boolean,
    val productType: String,
    val orderId: String?,
)
