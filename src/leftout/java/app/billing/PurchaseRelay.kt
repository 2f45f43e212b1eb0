/*
 * Passes each purchase update to every listener registered on the owning BillingManager, in turn.
 */
package app.billing

import com.android.billingclient.api.Purchase
import billing.j_2
import billing.u_2

public class PurchaseRelay(private val owner: BillingManager) : u_2 {
    override fun a(billingResult: j_2, purchases: List<Purchase>?) {
        for (listener in owner.listeners) {
            // An exception from one listener is logged and dropped, so the remaining listeners
            // still get the update.
            try {
                listener.a(billingResult, purchases)
            } catch (e: Exception) {
                // The logging call is guarded as well, so a failing logger cannot stop the loop.
                try {
                    BillingManager.logger.i("Exception in purchase handler: ${e.message}")
                } catch (ignore: Throwable) {
                }
            }
        }
    }
}
