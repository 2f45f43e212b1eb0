/*
 * Turns product-fetch and purchase requests into suspending calls answered through
 * PaywallEventBridge. Each suspend method stores a one-shot handler on the bridge that resumes its
 * coroutine, then emits an "onDelegateActionEvent" describing the action; the coroutine stays
 * suspended until something invokes that handler. The bridge holds one handler of each kind, so a
 * new request first settles any earlier pending one, and cancellation clears the stored handler.
 */
package app.helium.bridge

import app.billing.event.TimedEvent
import app.paywall.PurchaseResult
import billing2.PurchaseController
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import com.android.billingclient.api.ProductDetails

class PurchaseDelegate(
    val delegateType: String,
    val eventHandler: (TimedEvent) -> Unit
) : PurchaseController {

    override fun onEvent(event: TimedEvent) {
        eventHandler.invoke(event)
    }

    override suspend fun fetchProducts(): Boolean {
        // The emitted event has type "restore", and the Boolean later passed to the stored handler
        // becomes this call's result.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            // If a previous request is still pending, resolve it with false.
            PaywallEventBridge.getBooleanHandler()?.let { pending ->
                pending(false)
                PaywallEventBridge.clearBooleanHandler()
            }

            PaywallEventBridge.setBooleanHandler { result ->
                continuation.resume(result)
            }

            // Clearing here means a later request will not treat this cancelled one as still
            // pending.
            continuation.invokeOnCancellation {
                PaywallEventBridge.clearBooleanHandler()
            }

            PaywallEventBridge.trackEvent(
                "onDelegateActionEvent",
                mapOf("type" to "restore")
            )
        }
    }

    override suspend fun makePurchase(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        return suspendCancellableCoroutine<PurchaseResult> { continuation ->
            // If a previous request is still pending, resolve it with FAILED.
            PaywallEventBridge.getPurchaseHandler()?.let { pending ->
                pending(PurchaseResult.FAILED)
                PaywallEventBridge.clearPurchaseHandler()
            }

            PaywallEventBridge.setPurchaseHandler { result ->
                continuation.resume(result)
            }

            continuation.invokeOnCancellation {
                PaywallEventBridge.clearPurchaseHandler()
            }

            val args = mutableMapOf<String, Any?>(
                "type" to "purchase",
                "productId" to productDetails.e()
            )

            // basePlanId and offerId are added only when non-null, so a call with both null sends
            // just type and productId.
            if (basePlanId != null) {
                args["basePlanId"] = basePlanId
            }

            if (offerId != null) {
                args["offerId"] = offerId
            }

            PaywallEventBridge.trackEvent("onDelegateActionEvent", args)
        }
    }

    /**
     * Reports the delegateType given at construction as the connection status.
     */
    override fun getConnectionStatus(): String {
        return delegateType
    }
}
