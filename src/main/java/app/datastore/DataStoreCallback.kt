/*
 * Supplies the two hooks that PreferencesStore passes to preferencesDataStore: a corruption
 * handler that logs the store name and process id and then starts the store over empty, and a
 * migration list that moves the shared preferences file of the same name into the store.
 */
package app.datastore

import android.content.Context

/**
 * Builds the corruption handler and the migrations for a [PreferencesStore].
 *
 * @param storeName Unique store name for storing data.
 */
class DataStoreCallback(
    private val storeName: String,
) {
    /**
     * Nothing from the corrupt file is kept, so after recovery every read falls back to its
     * caller's default.
     */
    internal fun addCorruptionHandler() =
        androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>(
            produceNewData = { ex ->
                android.util.Log.w(
                    PreferencesStore::class.simpleName, "CorruptionException in $storeName DataStore running in process " +
                            "${android.os.Process.myPid()}",
                    ex)
                androidx.datastore.preferences.core.emptyPreferences()
            }
        )

    // Migrates all keys of the shared preferences file that has the store's name.
    internal fun migration(context: Context): List<androidx.datastore.core.DataMigration<androidx.datastore.preferences.core.Preferences>> =
        listOf(
            androidx.datastore.preferences.SharedPreferencesMigration(
                context,
                storeName
            )
        )
}
