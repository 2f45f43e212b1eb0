/*
 * Groups product details with optional base plan and offer identifiers.
 */
package helium.purchase

import billing.p_2

data class HeliumAndroidProduct(
    val productDetails: p_2,
    val basePlanId: String?,
    val offerId: String?,
)
