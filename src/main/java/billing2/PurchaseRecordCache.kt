package billing2

import android.content.Context
import com.android.billingclient.api.Purchase
import com.velnelia.paywall.delegate.CachedPurchaseRecord
import java.util.concurrent.ConcurrentHashMap

/**
 * Local cache of purchase records keyed by product type, optionally persisted through a
 * [PurchaseRecordStorage].
 */
class PurchaseRecordCache(
    private val store: PurchaseRecordStorage?
) {
    private val recordsByType = ConcurrentHashMap<String, List<CachedPurchaseRecord>>()

    /** Construct a cache backed by shared preferences. */
    companion object {
        fun fromContext(context: Context): PurchaseRecordCache =
            PurchaseRecordCache(PurchaseRecordStore(context))
    }

    init {
        // Persisted records seed the map before any add or replace. With a null store the cache
        // starts empty and lives only in memory.
        store?.loadRecords()?.let { recordsByType.putAll(it) }

    }

    /** Returns the cached records for [type], or for all product types when null, removing duplicates. */
    fun queryRecords(type: String? = null): List<CachedPurchaseRecord> {
        val merged = if (type != null) {
            recordsByType[type].orEmpty()
        } else {
            recordsByType.values.flatten()
        }

        // A record cached under several types is returned once; the first one met for each orderId
        // is kept.
        return merged.distinctBy { it.orderId }
    }

    /** Caches purchases in the purchased state, preserving previous entries. */
    fun addPurchases(purchases: List<Purchase>, productType: String) {
        storeRecords(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }, productType, replace = false)
    }

    /** Replace cached records for a product type with the purchased entries of the provided list. */
    fun replacePurchases(purchases: List<Purchase>, productType: String) {
        storeRecords(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }, productType, replace = true)
    }

    private fun storeRecords(purchases: List<Purchase>, type: String, replace: Boolean) {
        val newRecords = purchases.map { purchase -> purchase.toRecord(type) }

        // The read-merge-write for an append must not interleave, or two adds for the same type
        // could drop each other's records.
        synchronized(recordsByType) {
            if (replace) {
                recordsByType[type] = newRecords
            } else {
                val existing = recordsByType[type].orEmpty()
                // distinctBy keeps the first match, so an existing record wins over a new one with
                // the same orderId.
                val deduped = (existing + newRecords).distinctBy { it.orderId }
                recordsByType[type] = deduped
            }
        }
        // A copy of the whole map is saved after every change, outside the lock.
        store?.saveRecords(HashMap(recordsByType))
    }

    private fun Purchase.toRecord(type: String): CachedPurchaseRecord =
        CachedPurchaseRecord(
            products = products,
            purchaseState = purchaseState,
            isAutoRenewing = isAutoRenewing,
            productType = type,
            orderId = orderId
        )
}
