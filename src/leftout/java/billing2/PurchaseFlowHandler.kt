/*
 * Suspends a caller until Play Billing reports the outcome of a single purchase flow.
 * launchPurchaseFlow stores a CompletableDeferred in pendingResult and registers this handler with
 * the BillingManager. It then starts the flow on mainDispatcher and, if the launch reports OK,
 * awaits the deferred. onPurchasesUpdated turns the billing response into a PurchaseFlowResult and
 * completes that deferred. In finally, the listener is removed and pendingResult cleared whether
 * the call returns, throws or is cancelled.
 */
package billing2

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ue0.l0_2
import vd.o_2

/**
 * Runs a purchase flow and routes Play Billing purchase updates back to the caller.
 *
 * Only one purchase flow can be pending at a time.
 */
internal class PurchaseFlowHandler(
    private val mainDispatcher: l0_2 = Dispatchers.c()
) : PurchasesUpdatedListener {
    @Volatile
    private var pendingResult: CompletableDeferred<PurchaseFlowResult>? = null

    suspend fun launchPurchaseFlow(
        billingManager: BillingManager,
        activity: Activity,
        params: o_2
    ) : PurchaseFlowResult {
        // A previous flow is still waiting for its result.
        if (pendingResult?.b() == true) {
            // When the check above holds, the call ends here without registering a listener or
            // launching a flow.
            return PurchaseFlowResult.Error(BillingResponseCode.DEVELOPER_ERROR)
        }

        val deferred = CompletableDeferred<PurchaseFlowResult>()
        // Set before addListener, so an update that arrives during the launch already finds the
        // deferred to complete.
        pendingResult = deferred
        billingManager.addListener(this)
        return try {
            val billingResult = withContext(mainDispatcher) {
                billingManager.launchPurchaseFlow(activity, params)
            }
            // Any launch result other than OK ends the call with an Error instead of awaiting the
            // deferred.
            if (billingResult.c() != BillingResponseCode.OK) {
                PurchaseFlowResult.Error(billingResult.c())
            } else {
                deferred.await()
            }
        } finally {
            billingManager.removeListener(this)
            pendingResult = null // reset to not hold onto completed result
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val result = when (billingResult.c()) {
            BillingResponseCode.OK -> {
                // OK with a null or empty list counts as a generic ERROR. Otherwise only the first
                // purchase is reported, so a list of two purchases yields Success of the first.
                if (purchases.isNullOrEmpty()) {
                    PurchaseFlowResult.Error(BillingResponseCode.ERROR)
                } else {
                    PurchaseFlowResult.Success(purchases.first())
                }
            }
            BillingResponseCode.USER_CANCELED -> PurchaseFlowResult.Canceled
            else -> PurchaseFlowResult.Error(billingResult.c())
        }
        // With no flow pending, the update is dropped. Completing an already completed deferred
        // has no effect.
        pendingResult?.complete(result)
    }
}
