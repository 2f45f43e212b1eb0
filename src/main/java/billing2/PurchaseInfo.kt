/*
 * Holds the product, base plan, offer and Play identifiers of one purchase, any of which may be
 * null.
 */
package billing2

import com.android.billingclient.api.ProductDetails

data class PurchaseInfo(
    val productDetails: ProductDetails?,
    val basePlanId: String?,
    val offerId: String?,
    val purchaseToken: String?,
    val orderId: String?,
) {
    /**
     * Prints as HeliumPurchaseInfo rather than the class's own name.
     */
    override fun toString(): String =
        "HeliumPurchaseInfo(productDetails=$productDetails, basePlanId=$basePlanId, offerId=$offerId, " +
            "purchaseToken=$purchaseToken, orderId=$orderId)"
}
