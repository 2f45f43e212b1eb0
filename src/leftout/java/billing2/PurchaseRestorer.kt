/*
 * Queries owned in-app items or subscriptions from BillingManager and restores each PURCHASED one,
 * acknowledging it first if it is still unacknowledged. Both query methods share the same path: a
 * non-OK or null billing result is logged and returns false, otherwise the list goes to
 * restorePurchases, which starts one async task per purchase on the injected scope.
 */
package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams

class PurchaseRestorer(
    private val billingClientManager: BillingManager,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
) : PurchaseQuerier {

    override suspend fun queryInAppPurchases(): Boolean {
        val result = billingClientManager.queryPurchases(BillingClient.ProductType.INAPP)
        // A null billingResult also fails this check, since null never equals OK.
        if (result.billingResult?.responseCode != BillingResponseCode.OK) {
            logger.error("Failed to query in-app products: ${result.billingResult?.debugMessage}")
            return false
        }
        return restorePurchases(result.purchasesList)
    }

    override suspend fun querySubscriptions(): Boolean {
        val result = billingClientManager.queryPurchases(BillingClient.ProductType.SUBS)
        if (result.billingResult?.responseCode != BillingResponseCode.OK) {
            logger.error("Failed to query subscriptions: ${result.billingResult?.debugMessage}")
            return false
        }
        return restorePurchases(result.purchasesList)
    }

    // Restores all purchases in parallel; true if at least one was restored.
    private suspend fun restorePurchases(purchases: List<Purchase>): Boolean {
        // An empty list returns false, so having nothing to restore looks the same as a failed
        // query.
        if (purchases.isEmpty()) {
            return false
        }
        // Tasks run on coroutineScope rather than the caller's scope, and awaitAll waits for every
        // task before any result is checked; for example, states PURCHASED and PENDING yield true.
        return purchases.map { purchase ->
            coroutineScope.async { restorePurchase(purchase) }
        }.awaitAll().any { it }
    }

    private suspend fun restorePurchase(purchase: Purchase): Boolean {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                val result = billingClientManager.acknowledgePurchase(acknowledgePurchaseParams)
                if (result.responseCode == BillingResponseCode.OK) {
                    logger.info("Successfully acknowledged purchase: ${purchase.orderId}")
                } else {
                    logger.error("Failed to acknowledge purchase: ${result.debugMessage}")
                }
            }
            // Access counts as restored even when acknowledgement fails; that outcome only affects
            // logging.
            logger.info("Restored access to products: ${purchase.products}")
            return true
        } else {
            logger.info("Cannot process state: ${purchase.purchaseState}")
            return false
        }
    }
}
