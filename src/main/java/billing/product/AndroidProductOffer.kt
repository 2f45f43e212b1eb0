/*
 * Pairs billing ProductDetails with an optional base plan and offer id.
 */
package billing.product

import com.android.billingclient.api.ProductDetails

internal data class AndroidProductOffer(
    val productDetails: ProductDetails,
    val basePlanId: String?,
    val offerId: String?,
) {
    /**
     * Uses its own label rather than the class name.
     */
    override fun toString() =
        "HeliumAndroidProduct(productDetails=$productDetails, basePlanId=$basePlanId, offerId=$offerId)"
}
