/*
 * Products already looked up, keyed by the caller's product id, each stamped by the clock when
 * it was stored.
 */
package app.util2

import app.billing.ProductCacheEntry
import helium.purchase.HeliumAndroidProduct
import java.util.concurrent.ConcurrentHashMap

class CacheStore(val clock: () -> Long) {
    val cache = ConcurrentHashMap<String, ProductCacheEntry>()

    fun getCachedProduct(productId: String): HeliumAndroidProduct? = cache[productId]?.product
}
