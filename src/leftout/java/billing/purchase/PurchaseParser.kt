/*
 * Turns colon-separated product strings into ProductRequest objects, and checks requested base
 * plan and offer ids against a ProductDetails. toProduct chooses in-app or subscription parsing
 * from the product type. isEntitled and matchesPurchase branch on the string returned by f(), then
 * use the subscription or in-app matcher. Only "subs" and "inapp" are recognised, and any other
 * value never matches.
 */
package billing.purchase

import billing.product.ProductRequest
import com.android.billingclient.api.ProductDetails

/**
 * Parses product strings of the form `productId[:basePlanId[:offerId]]` and matches them
 * against product details.
 */
class PurchaseParser : ProductLoader {

    /**
     * Any productType other than "inapp", unknown ones included, is parsed as a subscription.
     */
    override fun toProduct(productType: String, product: String): ProductRequest {
        return when (productType) {
            "inapp" -> parseInApp(product)
            else -> parseSubscription(product)
        }
    }

    override fun isEntitled(productDetails: ProductDetails, basePlanId: String?): Boolean {
        // For "subs" only the base plan is checked, so a null basePlanId is always entitled.
        return when (productDetails.f()) {
            "subs" -> matchesSubscription(productDetails, basePlanId, null)
            "inapp" -> true
            else -> false
        }
    }

    override fun extractProductId(product: String): String {
        // Unlike the parse methods this does not trim, so " p :b" yields " p ".
        return product.split(":").first()
    }

    override fun matchesPurchase(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): Boolean {

        // With neither constraint given, any details match before f() is even read.
        if (basePlanId == null && offerId == null) {
            return true
        }

        return when (productDetails.f()) {
            "subs" -> matchesSubscription(
                productDetails,
                basePlanId,
                offerId
            )

            "inapp" -> matchesInApp(productDetails, offerId)
            else -> false
        }
    }

    fun matchesSubscription(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): Boolean {

        // Base plan and offer are searched independently over g(), so they may match on different
        // entries.
        val basePlanMatches = basePlanId == null || productDetails.g()
            ?.any { it.a() == basePlanId } == true

        val offerMatches = offerId == null || productDetails.g()
            ?.any { it.c() == offerId } == true

        return basePlanMatches && offerMatches
    }

    fun matchesInApp(
        productDetails: ProductDetails,
        offerId: String?
    ): Boolean {
        if (offerId == null) return true

        val offers = productDetails.d()
        // An offer was requested here, so null or empty offers cannot match.
        if (offers.isNullOrEmpty()) return false

        return offers.any {
            it.b() == offerId
        }
    }

    fun parseInApp(product: String): ProductRequest {
        // Parts after the second are ignored, so "p: o :x" gives productId "p" and offerId "o".
        val parts = product.split(":").map { it.trim() }
        return ProductRequest(
            productId = parts.first(), offerId = parts.getOrNull(1)
        )
    }

    fun parseSubscription(product: String): ProductRequest {
        val parts = product.split(":").map { it.trim() }

        // For example, "p:base" gives basePlanId "base" and a null offerId, while four or more
        // parts pass the whole untrimmed string to ProductRequest.
        return when (parts.size) {
            1 -> ProductRequest(productId = parts[0])
            2 -> ProductRequest(productId = parts[0], basePlanId = parts[1])
            3 -> ProductRequest(productId = parts[0], basePlanId = parts[1], offerId = parts[2])
            else -> ProductRequest(product)
        }
    }

}
