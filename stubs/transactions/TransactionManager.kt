// Stand-in for the store transaction sync (Play Billing purchases reported to the backend), a
// billing service not rebuilt here: it holds its connection and syncs nothing (no purchases exist).
package transactions

import android.content.Context
import billing.BillingConnection

class TransactionManager private constructor(val connection: BillingConnection) {
    companion object {
        @Volatile private var instance: TransactionManager? = null

        fun getInstance(context: Context, connection: BillingConnection): TransactionManager =
            instance ?: TransactionManager(connection).also { instance = it }

        fun reset() {
            instance = null
        }
    }
}
