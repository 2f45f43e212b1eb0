package app.billing

import app.purchase.AndroidProduct

/**
 * Cached product with its fetch timestamp.
 */
data class CachedProduct(
    val product: AndroidProduct,
    val fetchedAt: Long,
)
