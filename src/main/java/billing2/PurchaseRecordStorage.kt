/*
 * Where the purchase record cache keeps its records between runs, by product type.
 */
package billing2

import com.velnelia.paywall.delegate.CachedPurchaseRecord

interface PurchaseRecordStorage {
    fun loadRecords(): Map<String, List<CachedPurchaseRecord>>

    fun saveRecords(records: Map<String, List<CachedPurchaseRecord>>)
}
