/*
 * Turns purchase and restore calls into "onDelegateActionEvent" messages and suspends until a
 * handler stored in ProductCacheEntry's shared slot is called with the answer. Only one purchase
 * and one restore can be pending at a time; a new request completes the earlier one as cancelled
 * or false. On coroutine cancellation, an IndexedFunction clears the slot only if it still holds
 * that request's handler.
 */
package app.paywall.bridge

import app.billing.PurchaseCacheStore
import app.paywall.CancelledResult
import app.paywall.FailedResult
import app.paywall.PurchaseResult
import billing.ProductDetails
import paywall.event.PaywallEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Delegate that handles calls to billing requests
public class BillingDelegate(private val delegateType: String) : PurchaseCacheStore {
  // Sends a restore request event and suspends until the registered handler is called.
  @Suppress("UNCHECKED_CAST")
  override suspend fun loadPurchases() =
      suspendCancellableCoroutine<Boolean> { continuation ->
        val handler: (Boolean) -> Unit = { restored -> continuation.resume(restored) }
        // A restore still waiting for its answer is completed with false.
        synchronized(ProductCacheEntry.lock) {
          val oldHandler = ProductCacheEntry.restoreHandler
          ProductCacheEntry.restoreHandler = handler
          oldHandler
        }?.invoke(false)
        continuation.invokeOnCancellation(IndexedFunction(1, handler) as (Throwable?) -> Unit)
        // The handler is stored before the event is sent, so an answer arriving during sendEvent
        // still finds it.
        val payload = mapOf("type" to "restore")
        ProductCacheEntry.sendEvent("onDelegateActionEvent", payload, null)
      }

  override fun onEvent(event: PaywallEvent) {
    ArticleMetadata.invoke(event)
  }

  /**
   * Does nothing; product ids are not recorded here.
   */
  override fun savePurchaseId(productId: String) {}

  override fun getStoreName(): String {
    return delegateType
  }

  // Sends a purchase request event and suspends until the registered handler is called with the result.
  @Suppress("UNCHECKED_CAST")
  override suspend fun fetchPurchaseRecord(
      productDetails: ProductDetails,
      basePlanId: String?,
      offerId: String?
  ) =
      suspendCancellableCoroutine<PurchaseResult> { continuation ->
        val handler: (PurchaseResult) -> Unit = { result -> continuation.resume(result) }
        // A purchase still waiting for its result is completed as cancelled.
        synchronized(ProductCacheEntry.lock) {
          val oldHandler = ProductCacheEntry.purchaseHandler
          ProductCacheEntry.purchaseHandler = handler
          oldHandler
        }?.invoke(CancelledResult)
        continuation.invokeOnCancellation(IndexedFunction(0, handler) as (Throwable?) -> Unit)
        // Optional ids are added only when present; with basePlanId null and offerId "o1", the map
        // holds type, productId and offerId.
        val params =
            mutableMapOf("type" to "purchase", "productId" to productDetails.productId)
        if (basePlanId != null) {
          params.put("basePlanId", basePlanId)
        }
        if (offerId != null) {
          params.put("offerId", offerId)
        }
        ProductCacheEntry.sendEvent("onDelegateActionEvent", params, null)
      }

  /**
   * Always fails at once without sending any event or suspending.
   */
  override suspend fun findPurchase(productId: String): FailedResult {
    return FailedResult(UnsupportedOperationException("makePurchaseByProductId not implemented"))
  }
}
