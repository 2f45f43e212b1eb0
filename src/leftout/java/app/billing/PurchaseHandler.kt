/*
 * Acknowledges or consumes a purchase by its token through the billing manager. Response code 0
 * maps to BlockStyleDefault and any other code to BlockStyleNone.
 */
package app.billing

import com.android.billingclient.api.Purchase
import crashlytics.LocaleTagFilter

public class PurchaseHandler(
    @JvmField public val billingClientManager: BillingManager,
    @JvmField public val purchaseTokens: Set<String?>
) {
    public suspend fun acknowledgePurchase(purchase: Purchase): Any {
        val token = purchase.d()
        // A purchase without a token throws IllegalArgumentException before any billing call is
        // made.
        require(token != null) { "Purchase token must be set" }
        val params = LocaleTagFilter(5)
        params.purchaseToken = token
        var billingResult = billingClientManager.acknowledgePurchase(params)
        if (billingResult.a == 0) {
            return PurchaseStoreBase.BlockStyleDefault
        }
        return PurchaseStoreBase.BlockStyleNone
    }
    public suspend fun consumePurchase(purchase: Purchase): Any {
        val token = purchase.d()
        require(token != null) { "Purchase token must be set" }
        // Consuming uses a different parameter type from acknowledging, and the token goes in its
        // d field.
        val params = na0.c_2(0)
        params.d = token
        var billingResult = billingClientManager.consumePurchase(params)
        if (billingResult.a == 0) {
            return PurchaseStoreBase.BlockStyleDefault
        }
        return PurchaseStoreBase.BlockStyleNone
    }
}
