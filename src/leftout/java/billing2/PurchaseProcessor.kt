/*
 * Decides for each purchase whether to consume or acknowledge it through BillingManager, then
 * reduces the billing response to a PurchaseResult. Both private paths build params from the
 * purchase token, call the manager and share mapBillingResult.
 */
package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import vd.b_2
import vd.p_2

class PurchaseProcessor(
    private val billingClientManager: BillingManager,
    private val productIds: Set<String>?,
) : PurchaseHandler {

    // In-app purchases containing one of productIds are consumed, all others are acknowledged.
    override suspend fun handlePurchase(purchase: Purchase, productType: String): PurchaseResult {
        // A null or empty productIds set, or any product type other than INAPP such as SUBS, skips
        // the lookup and goes straight to acknowledgement.
        return if (!productIds.isNullOrEmpty() && productType == BillingClient.ProductType.INAPP) {
            // find stops at the first listed product that is in productIds, and one match consumes
            // the whole purchase.
            val provisionableProduct = purchase.products
                .find { productId ->
                    productIds.contains(productId)
                }
            if (provisionableProduct != null) {
                consumePurchase(purchase)
            } else {
                acknowledgePurchase(purchase)
            }
        } else {
            acknowledgePurchase(purchase)
        }
    }

    private suspend fun acknowledgePurchase(purchase: Purchase): PurchaseResult {
        val params = b_2.b()
            .b(purchase.purchaseToken)
            .a()
        val result = billingClientManager.acknowledgePurchase(params)
        return mapBillingResult(result)
    }

    private suspend fun consumePurchase(purchase: Purchase): PurchaseResult {
        val params = p_2.b()
            .b(purchase.purchaseToken)
            .a()
        val result = billingClientManager.consumePurchase(params)
        return mapBillingResult(result)
    }

    private fun mapBillingResult(result: BillingResult): PurchaseResult {
        // Only OK counts as Success; every other response code becomes Failure without detail.
        return if (result.responseCode == BillingResponseCode.OK) {
            PurchaseResult.Success
        } else {
            PurchaseResult.Failure
        }
    }
}
