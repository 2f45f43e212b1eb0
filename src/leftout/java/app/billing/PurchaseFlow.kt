/*
 * Starts a purchase and suspends until the purchase-update callback delivers an outcome.
 * launchPurchaseFlow starts the billing flow on the main dispatcher and retries retryable codes.
 * It then calls awaitConnection, which stores a completable in continuation and registers this
 * object as a listener. When a() fires, it turns the billing result into Purchased,
 * PurchaseCanceled or Failure and completes that waiter.
 */
package app.billing

import android.app.Activity
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineUtils
import app.media.ListComposables
import com.android.billingclient.api.Purchase
import java.util.concurrent.atomic.AtomicBoolean
import billing.h_2
import billing.j_2
import billing.u_2

public class PurchaseFlow : u_2 {
    @JvmField
    public val mainDispatcher: fk0.d_2
    // Guards against more than one purchase flow running at a time
    @JvmField
    public val launched: AtomicBoolean
    /**
     * Volatile because a() may run on a different thread from the suspended caller. While it is
     * null, incoming updates are ignored.
     */
    @Volatile
    @JvmField
    public var continuation: ek0.r_2<Any?>? = null
    init { mainDispatcher = CoroutineDispatchers.getMain(); launched = AtomicBoolean(false) }
    override fun a(billingResult: j_2, purchases: List<Purchase>?) {
        val code = billingResult.a
        val result = when (code) {
            0 -> {
                // Code 0 with a null or empty purchase list is still reported as a Failure, with
                // code 6.
                if (purchases.isNullOrEmpty()) PurchaseStoreBase.Failure(billingResult.c, 6, false)
                else PurchaseStoreBase.Purchased(purchases.toList())
            }
            1 -> PurchaseStoreBase.PurchaseCanceled
            else -> PurchaseStoreBase.Failure(billingResult.c, code, false)
        }
        continuation?.b0(result)
    }
    // Registers this listener and waits for the next purchase update
    public suspend fun awaitConnection(manager: BillingManager): Any? {
        val job = CoroutineUtils.createCompletable<Any?>()
        continuation = job
        // addIfAbsent prevents double registration, which would deliver each update twice.
        manager.listeners.addIfAbsent(this)
        // The finally block unregisters the listener and clears the waiter even when the coroutine
        // is cancelled.
        return try { job.s() } finally { manager.listeners.remove(this); continuation = null }
    }
    public suspend fun launchPurchaseFlow(manager: BillingManager, activity: Activity, flowParams: h_2): Any? {
        // A concurrent second call returns PresentationListener immediately and launches nothing.
        if (!launched.compareAndSet(false, true)) { return PurchaseStoreBase.PresentationListener }
        return try {
            // At most three launch attempts happen. For example, retryable, then retryable, then
            // retryable again with retries at 2 gives a Failure.
            var retries = 0
            var billingResult = CoroutineUtils.withContext(mainDispatcher) { manager.launchBillingFlow(activity, flowParams) }
            while (true) {
                val code = billingResult.a
                if (code == 0) {
                    return awaitConnection(manager)
                }
                // Retryable failures are retried up to twice after a short pause
                if (BillingResponseCodes.isRetryableResponseCode(code) && retries < 2) {
                    retries += 1
                    CoroutineUtils.delay(ListComposables.toDuration(500L, ck0.d_2.MILLISECONDS))
                    billingResult = CoroutineUtils.withContext(mainDispatcher) { manager.launchBillingFlow(activity, flowParams) }
                } else {
                    return PurchaseStoreBase.Failure(billingResult.c, code, true)
                }
            }
        } finally {
            // Resetting the flag allows a later purchase once this one ends, whether it succeeded,
            // failed or threw.
            launched.set(false)
        }
    }
}
