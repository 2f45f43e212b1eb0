/*
 * The messenger's preferences DataStores: createMessengerDataStore makes the Context property that
 * opens one file with its migrations, and LegacyPreferencesMigration moves values from an older
 * SharedPreferences file into it under new keys, stored in the DataStore's encoded form, then
 * removes them from the old file.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.bridge.encodeStoredValue
import kotlin.properties.ReadOnlyProperty

fun createMessengerDataStore(
    fileName: String,
    produceMigrations: Context.() -> List<DataMigration<Preferences>>,
): ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(name = fileName, produceMigrations = { it.produceMigrations() })

fun Context.LegacyPreferencesMigration(
    legacyName: String,
    keyMap: Map<String, Preferences.Key<String>>,
): DataMigration<Preferences> {
    val legacy = getSharedPreferences(legacyName, Context.MODE_PRIVATE)
    return object : DataMigration<Preferences> {
        override suspend fun shouldMigrate(currentData: Preferences): Boolean =
            keyMap.keys.any { legacy.contains(it) }

        override suspend fun migrate(currentData: Preferences): Preferences {
            val migrated = currentData.toMutablePreferences()
            keyMap.forEach { (legacyKey, key) ->
                legacy.getString(legacyKey, null)?.let { migrated[key] = it.encodeStoredValue() }
            }
            return migrated.toPreferences()
        }

        override suspend fun cleanUp() {
            legacy.edit().apply { keyMap.keys.forEach { remove(it) } }.apply()
        }
    }
}
