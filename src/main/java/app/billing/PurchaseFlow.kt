/*
 * Starts a purchase and suspends until the purchase-update callback delivers an outcome.
 * launchPurchaseFlow starts the billing flow on the main dispatcher and retries retryable codes.
 * It then calls awaitConnection, which stores a completable in continuation and registers this
 * object as a listener. When onPurchasesUpdated fires, it turns the billing result into Purchased,
 * UserCancelled or Failure and completes that waiter.
 */
package app.billing

import android.app.Activity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicBoolean
import billing.BillingFlowParams
import billing.BillingResult
import billing.PurchasesUpdatedListener

public class PurchaseFlow : PurchasesUpdatedListener {
    @JvmField
    public val mainDispatcher: MainCoroutineDispatcher
    // Guards against more than one purchase flow running at a time
    @JvmField
    public val launched: AtomicBoolean
    /**
     * Volatile because onPurchasesUpdated may run on a different thread from the suspended caller. While it is
     * null, incoming updates are ignored.
     */
    @Volatile
    @JvmField
    public var continuation: CompletableDeferred<PurchaseStoreBase>? = null
    init { mainDispatcher = Dispatchers.Main; launched = AtomicBoolean(false) }
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        val result = when (code) {
            0 -> {
                // Code 0 with a null or empty purchase list is still reported as a Failure, with
                // code 6.
                if (purchases.isNullOrEmpty()) Failure(6, billingResult.debugMessage, false)
                else Purchased(ArrayList(purchases))
            }
            1 -> UserCancelled
            else -> Failure(code, billingResult.debugMessage, false)
        }
        continuation?.complete(result)
    }
    // Registers this listener and waits for the next purchase update
    public suspend fun awaitConnection(manager: BillingManager): PurchaseStoreBase {
        val job = CompletableDeferred<PurchaseStoreBase>()
        continuation = job
        // addIfAbsent prevents double registration, which would deliver each update twice.
        manager.listeners.addIfAbsent(this)
        // The finally block unregisters the listener and clears the waiter even when the coroutine
        // is cancelled.
        return try { job.await() } finally { manager.listeners.remove(this); continuation = null }
    }
    public suspend fun launchPurchaseFlow(billingClient: BillingManager, activity: Activity, params: BillingFlowParams): Any? {
        // A concurrent second call returns AlreadyInProgress immediately and launches nothing.
        if (!launched.compareAndSet(false, true)) { return AlreadyInProgress }
        return try {
            // At most three launch attempts happen. For example, retryable, then retryable, then
            // retryable again with retries at 2 gives a Failure.
            var retries = 0
            var billingResult = withContext(mainDispatcher) { billingClient.launchBillingFlow(activity, params) }
            while (true) {
                val code = billingResult.responseCode
                if (code == 0) {
                    return awaitConnection(billingClient)
                }
                // Retryable failures are retried up to twice after a short pause
                if (BillingResponseCodes.isRetryableResponseCode(code) && retries < 2) {
                    retries += 1
                    delay(500L)
                    billingResult = withContext(mainDispatcher) { billingClient.launchBillingFlow(activity, params) }
                } else {
                    return Failure(code, billingResult.debugMessage, true)
                }
            }
        } finally {
            // Resetting the flag allows a later purchase once this one ends, whether it succeeded,
            // failed or threw.
            launched.set(false)
        }
    }
}
