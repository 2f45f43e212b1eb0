// Stand-in for the billing part's Play Billing connection (being joined in parallel): one per
// process, never connected. Delete this file when the billing part's class lands.
package billing

import android.content.Context

class BillingConnection private constructor() {
    companion object {
        @Volatile private var instance: BillingConnection? = null

        fun getInstance(context: Context): BillingConnection = instance ?: BillingConnection().also { instance = it }

        fun reset() {
            instance = null
        }
    }
}
