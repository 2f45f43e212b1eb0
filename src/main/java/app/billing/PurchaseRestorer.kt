/*
 * Restores access from purchases already held in Play Billing. Each query method fetches one
 * product type through the BillingManager, returns false on any non-OK response, and otherwise
 * passes the list to anyResultTrue. anyResultTrue processes every purchase concurrently in the
 * injected scope. A purchase counts as restored only if its state is 1, it is not an INAPP
 * purchase naming a configured product id, and it passes the optional filter. Any unacknowledged
 * purchase is acknowledged along the way, so it is still acknowledged even if it is then skipped.
 */
package app.billing

import logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class PurchaseRestorer(
    private val billingClientManager: BillingManager,
    private val productIds: Set<String>?,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
) {

    companion object {
        private suspend fun processPurchase(
            restorer: PurchaseRestorer,
            purchase: Purchase,
            productType: String,
            filter: Set<String>?,
        ): Boolean {
            val purchaseState = purchase.purchaseState
            // Any state other than 1 returns before the acknowledge step, so such purchases are
            // never acknowledged here.
            if (purchaseState != 1) {
                restorer.logger.info("Cannot process state: $purchaseState")
                return false
            }
            if (!purchase.isAcknowledged) {
                // A throw here fails this purchase's async, and awaitAll rethrows it, so the whole
                // anyResultTrue call throws.
                val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build()
                // A failed acknowledgement is only logged, and processing continues, so the
                // purchase can still be reported as restored.
                val acknowledgeResult = restorer.billingClientManager.acknowledgePurchase(params)
                if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val orderId = purchase.orderId
                    restorer.logger.info("Successfully acknowledged purchase: $orderId")
                } else {
                    restorer.logger.error("Failed to acknowledge purchase: " + acknowledgeResult.debugMessage)
                }
            }
            // Consumable in-app products are never reported as restored.
            if (productType == BillingClient.ProductType.INAPP) {
                // A null or empty productIds turns off the consumable skip.
                val consumableIds = productIds@ restorer.productIds
                if (consumableIds != null && consumableIds.isNotEmpty()) {
                    val list = purchase.products
                    if (list.isNotEmpty()) {
                        var foundMatch = false
                        // One matching product is enough: for products [a, b] and productIds {b},
                        // the purchase is skipped and returns false.
                        for (s in list) {
                            if (consumableIds.contains(s)) {
                                foundMatch = true
                                break
                            }
                        }
                        if (foundMatch) {
                            val skippedProducts = purchase.products
                            restorer.logger.info("Skipping consumable INAPP from restore result: $skippedProducts")
                            return false
                        }
                    }
                }
            }
            // A null filter accepts everything, but an empty non-null filter rejects every
            // purchase because nothing can match it.
            if (filter != null) {
                val list = purchase.products
                val hasMatch = list.isNotEmpty() && list.any { filter.contains(it) }
                if (!hasMatch) {
                    val excludedProducts = purchase.products
                    restorer.logger.info("Purchase $excludedProducts excluded by restore filter")
                    return false
                }
            }
            val products = purchase.products
            restorer.logger.info("Restored access to products: $products")
            return true
        }
    }

    suspend fun queryInAppProducts(): Boolean {
        val result = billingClientManager.queryPurchases(BillingClient.ProductType.INAPP)
        val billingResult = result.billingResult
        // A missing billingResult is treated as an error, so the method returns false without
        // processing anything.
        val responseCode = if (billingResult != null) billingResult.responseCode else BillingClient.BillingResponseCode.ERROR
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            val debugMessage = billingResult?.debugMessage
            logger.error("Failed to query in-app products: $debugMessage")
            return false
        }
        val productType = BillingClient.ProductType.INAPP
        // No filter is passed, so only the state check and the consumable skip can exclude in-app
        // purchases.
        return anyResultTrue(result.purchasesList, productType, null)
    }

    suspend fun querySubscriptions(): Boolean {
        val subsResult = billingClientManager.queryPurchases(BillingClient.ProductType.SUBS)
        val billingResult = subsResult.billingResult
        val responseCodeSubs = billingResult?.responseCode ?: BillingClient.BillingResponseCode.ERROR
        if (responseCodeSubs != BillingClient.BillingResponseCode.OK) {
            val subsError = billingResult?.debugMessage
            logger.error("Failed to query subscriptions: $subsError")
            return false
        }
        // For SUBS, the consumable skip never applies, so only the state check can exclude a
        // purchase.
        return anyResultTrue(subsResult.purchasesList, BillingClient.ProductType.SUBS, null)
    }

    /**
     * An empty list returns false without launching anything; otherwise the result is true if at
     * least one purchase is restored.
     */
    suspend fun anyResultTrue(
        list: List<Purchase>,
        productType: String,
        filter: Set<String>?
    ): Boolean {
        if (list.isEmpty()) return false

        // The coroutines run in the restorer's own scope, not the caller's, so cancelling the
        // caller does not cancel them.
        val deferred = list.map { purchase ->
            coroutineScope.async {
                processPurchase(this@PurchaseRestorer, purchase, productType, filter)
            }
        }

        // Waiting for all results, not the first true, lets every acknowledgement and log line
        // finish before the method returns.
        val results = deferred.awaitAll()
        return results.any { it }
    }
}
