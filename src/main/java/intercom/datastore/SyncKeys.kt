/*
 * The preference key under which the messenger keeps its sync cache key, stored encoded.
 */
package intercom.datastore

import androidx.datastore.preferences.core.stringPreferencesKey

object SyncKeys {
    val CACHE_KEY = stringPreferencesKey("cache_key")
}
