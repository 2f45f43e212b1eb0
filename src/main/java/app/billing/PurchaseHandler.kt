/*
 * Acknowledges or consumes a purchase by its token through the billing manager. Response code 0
 * maps to BlockStyleDefault and any other code to BlockStyleNone.
 */
package app.billing

import com.android.billingclient.api.Purchase
import consume.ConsumeParams
import com.android.billingclient.api.AcknowledgePurchaseParams

public class PurchaseHandler(
    @JvmField public val billingClientManager: BillingManager,
    @JvmField public val purchaseTokens: Set<String?>
) {
    public suspend fun acknowledgePurchase(purchase: Purchase): Any {
        val token = purchase.purchaseToken
        // A purchase without a token throws IllegalArgumentException before any billing call is
        // made.
        require(token != null) { "Purchase token must be set" }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
        var billingResult = billingClientManager.acknowledgePurchase(params)
        if (billingResult.responseCode == 0) {
            return BlockStyleDefault
        }
        return BlockStyleNone
    }
    public suspend fun consumePurchase(purchase: Purchase): Any {
        val token = purchase.purchaseToken
        require(token != null) { "Purchase token must be set" }
        // Consuming uses a different parameter type from acknowledging.
        val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
        var billingResult = billingClientManager.consumePurchase(params)
        if (billingResult.responseCode == 0) {
            return BlockStyleDefault
        }
        return BlockStyleNone
    }
}
