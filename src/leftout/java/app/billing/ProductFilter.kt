/*
 * Acts as a predicate over either product cache entries or files, depending on kind. The value is
 * cast without a check, so passing the wrong type for the kind throws a ClassCastException.
 */
package app.billing

import java.io.File

// Kind 0 keeps cache entries whose product id is in the set; otherwise keeps files whose key is not.
class ProductFilter(
    private val kind: Int,
    private val productIds: Set<String>
) : (Any) -> Boolean {

    override fun invoke(value: Any): Boolean {
        if (kind == 0) {
            val entry = value as ProductCacheEntry
            val productId = entry.product.details.productId
            return productIds.contains(productId)
        }
        val file = value as File
        val name = key(file)
        return !productIds.contains(name)
    }

}
