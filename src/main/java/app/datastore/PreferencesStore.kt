/*
 * Wraps a Preferences DataStore so that blocking code can read and write it. The delegate creates
 * the store with the corruption handler and migrations from DataStoreCallback, and each call runs
 * its suspending DataStore operation inside runBlocking, which holds the calling thread until the
 * snapshot is read or the edit is saved.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

/**
 * PreferencesStore
 *
 * This is a wrapper class around Datastore that reads and writes preferences synchronously.
 *
 * @param context Context whose application context holds the DataStore.
 * @param storeName Store name.
 *
 */
class PreferencesStore(context: Context, val storeName: String) {
    private val threadLocal = ThreadLocal<Any>()
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the store's IO scope.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = storeName,
        corruptionHandler = DataStoreCallback(storeName).addCorruptionHandler(),
        produceMigrations = DataStoreCallback(storeName)::migration,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )
    private val store: DataStore<Preferences> = context.dataStore

    fun read(key: Preferences.Key<Long>, defValue: Long?): Any? {
        return runBlocking {
            store.data.first()[key] ?: defValue
        }
    }

    fun update(transform: MutablePreferences.() -> Unit) {
        runBlocking {
            store.edit {
                // yield suspends briefly so other coroutines can run, and throws if the edit has
                // been cancelled.
                yield()
                it.transform()
            }
        }
    }
}
