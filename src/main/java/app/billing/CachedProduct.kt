package app.billing

import helium.purchase.HeliumAndroidProduct as AndroidProduct

/**
 * Cached product with its fetch timestamp.
 */
data class CachedProduct(
    val product: AndroidProduct,
    val fetchedAt: Long,
)
