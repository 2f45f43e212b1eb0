/*
 * Wraps a Preferences DataStore that holds version strings under cordova_version,
 * react_native_version and unity_version, with one shared instance built through the companion's
 * holder. Three CachedValue objects share the store's coroutine scope and IO dispatcher.
 * updateStore is the common guard that runs a DataStore action and logs a failure instead of
 * throwing.
 */
package app.deduper

import app.text.input.ActionDispatcher
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import diagnostics.LogProvider
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logging.AppLogger
import preferences.createMigrations
import app.bridge.CachedValue
import utilities.IntercomPreferenceDataStoreDelegate

class WrapperPrefsStore(val dataStore: DataStore<Preferences>, val scope: CoroutineScope, ioDispatcher: CoroutineDispatcher) {
    val writeQueue: CachedValue
    val readQueue: CachedValue
    val deleteQueue: CachedValue
    var collectJob: Job? = null
    val lock: Any = Any()

    init {
        // Each CachedValue gets its own UpdateStore bound to this store; the three differ only in
        // the last integer.
        this.writeQueue = CachedValue(this.scope, ioDispatcher, ArticleViewModel(2), UpdateStore(this, null, 3))
        this.readQueue = CachedValue(this.scope, ioDispatcher, ArticleViewModel(2), UpdateStore(this, null, 0))
        this.deleteQueue = CachedValue(this.scope, ioDispatcher, ArticleViewModel(2), UpdateStore(this, null, 1))
    }

    // Runs a DataStore operation and logs any failure other than cancellation
    suspend fun updateStore(key: String, action: suspend () -> Unit) {
        try {
            action()
        } catch (err: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being logged as a
            // failure.
            throw err
        } catch (ex: Exception) {
            // key reads as a verb in the message: with key "save" and error message "disk full",
            // the log says "Failed to save to DataStore: disk full".
            logger.e("Failed to $key to DataStore: ${ex.message}")
        }
    }

    companion object {
        val cordovaVersionKey: Preferences.Key<String> = stringPreferencesKey("cordova_version")
        /**
         * Volatile, so the unlocked first check in WrapperPrefsStoreHolder.getStore sees a fully
         * built instance or null.
         */
        @Volatile
        var instance: WrapperPrefsStore? = null
        val holder: WrapperPrefsStoreHolder = WrapperPrefsStoreHolder()
        val reactNativeVersionKey: Preferences.Key<String> = stringPreferencesKey("react_native_version")
        val unityVersionKey: Preferences.Key<String> = stringPreferencesKey("unity_version")
        val wrapperPrefsDataStore: IntercomPreferenceDataStoreDelegate = createMigrations("intercom_wrapper_prefs_datastore", ActionDispatcher(21))
        val logger: AppLogger = LogProvider.getLogger()
    }
}
