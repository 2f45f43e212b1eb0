/*
 * Holds the nullable product details and identifiers describing one purchase, compared by value.
 */
package app.billing

import billing.p_2

public data class HeliumPurchaseInfo(
    public val productDetails: p_2?,
    public val basePlanId: String?,
    public val offerId: String?,
    public val purchaseToken: String?,
    public val orderId: String?
)
