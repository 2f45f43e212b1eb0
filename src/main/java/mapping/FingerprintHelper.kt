/*
 * Maps the paywall's product ids, written "productId[:basePlanId[:offerId]]", to Google Play's,
 * and tells whether a subscription's details hold a base plan and offer.
 */
package mapping

import com.android.billingclient.api.ProductDetails

class FingerprintHelper {

    // "pro:monthly:trial" gives "pro"; an id without a colon is Play's id already.
    fun toGoogleProductId(productId: String): String = productId.substringBefore(":").trim()

    companion object {
        // A null base plan or offer matches any; a base plan's own offer has a null offerId.
        fun matchesSubscriptionOffer(details: ProductDetails, basePlanId: String?, offerId: String?): Boolean =
            details.subscriptionOfferDetails.orEmpty().any {
                (basePlanId == null || it.basePlanId == basePlanId) && (offerId == null || it.offerId == offerId)
            }
    }
}
