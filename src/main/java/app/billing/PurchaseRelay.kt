/*
 * Passes each purchase update to every listener registered on the owning BillingManager, in turn.
 */
package app.billing

import com.android.billingclient.api.Purchase
import billing.BillingResult
import billing.PurchasesUpdatedListener

public class PurchaseRelay(private val owner: BillingManager) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        for (listener in owner.listeners) {
            // An exception from one listener is logged and dropped, so the remaining listeners
            // still get the update.
            try {
                listener.onPurchasesUpdated(billingResult, purchases)
            } catch (e: Exception) {
                // The logging call is guarded as well, so a failing logger cannot stop the loop.
                try {
                    BillingManager.logger.info("Exception in purchase handler: ${e.message}")
                } catch (ignore: Throwable) {
                }
            }
        }
    }
}
