/*
 * Identifies a product by id, optionally narrowed by base plan and offer.
 */
package billing.product

data class ProductRequest(
    val productId: String,
    val basePlanId: String? = null,
    val offerId: String? = null,
) {
    override fun toString() =
        "HeliumProduct(productId=$productId, basePlanId=$basePlanId, offerId=$offerId)"
}
