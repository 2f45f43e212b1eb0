/*
 * Groups product details with optional base plan and offer identifiers.
 */
package helium.purchase

import billing.ProductDetails

data class HeliumAndroidProduct(
    val productDetails: ProductDetails,
    val basePlanId: String?,
    val offerId: String?,
)
