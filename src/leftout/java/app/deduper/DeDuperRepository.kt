/*
 * Exposes the de-duplication fields through a CachedValue whose initial value is read from the
 * first emission of a preferences DataStore. Keys that are absent fall back to the defaults of
 * DeDuperFields. The companion holds the preference keys, a Context extension that creates the
 * DataStore lazily through a delegate, and a logger.
 */
package app.deduper

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.bridge.CachedValue
import app.device.createLabelKey
import app.logger.ErrorLogger
import app.logging.LogProvider
import app.storage.createDataStoreDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * dataStore is expected to hold entries under cachedAttributesKey and earliestUpdateAtKey;
 * interceptor and dispatchers are passed unchanged to CachedValue.
 */
internal class DeDuperRepository(
    val dataStore: DataStore<Preferences>,
    val interceptor: CoroutineScope,
    dispatchers: CoroutineDispatcher,
) {
    /**
     * fetchSource always returns the default fields ("{}", 0), so stored values reach the cache
     * only through initialValue. initialValue suspends until the DataStore emits once.
     */
    public val store = CachedValue(
        interceptor = interceptor,
        dispatcher = dispatchers,
        fetchSource = { DeDuperFields() },
        initialValue = {
            // Read the stored fields, falling back to the defaults
            val preferences = dataStore.data.first()
            DeDuperFields(
                cachedAttributes = preferences[cachedAttributesKey] ?: "{}",
                earliestUpdateAt = preferences[earliestUpdateAtKey] ?: 0L
            )
        }
    )

    // Keys, data store and logger shared by all instances
    companion object {
        // Keys for cached attributes and earliest update time
        val cachedAttributesKey: Preferences.Key<String> = createLabelKey("cached_attributes")
        // A missing key reads as null, which is why every lookup above has an elvis fallback.
        val earliestUpdateAtKey: Preferences.Key<Long> = createLabelKey("earliest_update_at")

        // Preferences data store holding the de-duplication fields
        val Context.deDuperDataStore: DataStore<Preferences> by createDataStoreDelegate(
            "intercom_deduper_datastore"
        ) { emptyList() }

        val logger: ErrorLogger = LogProvider.getLogger()
    }
}
