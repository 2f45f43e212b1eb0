/*
 * Saves and loads the whole product-type-to-records map as a single JSON string under one key in a
 * private shared preferences file.
 */
package billing2

import android.content.Context
import android.content.SharedPreferences
import com.velnelia.paywall.delegate.CachedPurchaseRecord
import kotlinx.serialization.json.Json

/**
 * Persists cached purchase records, keyed by product type, in shared preferences.
 */
internal class PurchaseRecordStore(
    context: Context
) : PurchaseRecordStorage {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("helium_entitlements_cache", Context.MODE_PRIVATE)

    private val json = Json {
        // Lets saved records that carry fields CachedPurchaseRecord lacks still decode.
        ignoreUnknownKeys = true
    }

    override fun loadRecords(): Map<String, List<CachedPurchaseRecord>> {
        // When nothing has been saved yet, the result is an empty map.
        val serializedRecords = prefs.getString(KEY_CACHED_RECORDS, null) ?: return emptyMap()
        return try {
            json.decodeFromString<Map<String, List<CachedPurchaseRecord>>>(serializedRecords)
        } catch (e: Exception) {
            emptyMap()
        }
    }

    override fun saveRecords(records: Map<String, List<CachedPurchaseRecord>>) {
        // Each save overwrites the previous map entirely. apply writes asynchronously.
        prefs.edit().putString(KEY_CACHED_RECORDS, json.encodeToString(records)).apply()
    }

    companion object {
        private const val KEY_CACHED_RECORDS = "cached_records"
    }
}
