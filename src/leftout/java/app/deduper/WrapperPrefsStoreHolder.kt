/*
 * Creates the single WrapperPrefsStore on first request and returns that same instance on every
 * later call. The lookup uses double-checked locking: an unlocked read of the volatile instance
 * first, then a second read under this holder's lock before building anything.
 */
package app.deduper

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import utilities.ScopeExceptionHandler

class WrapperPrefsStoreHolder {
    /**
     * The delegate gives each Context a DataStore property backed by the companion's
     * wrapperPrefsDataStore.
     */
    private val Context.wrapperPrefsDataStore: DataStore<Preferences> by WrapperPrefsStore.wrapperPrefsDataStore

    fun getStore(context: Context): WrapperPrefsStore {
        val storeInstance: WrapperPrefsStore? = WrapperPrefsStore.instance
        if (storeInstance == null) {
            synchronized(this) {
                var storeInstance2: WrapperPrefsStore? = WrapperPrefsStore.instance
                // A second check is needed because another thread may have built the store while
                // this one waited for the lock.
                if (storeInstance2 == null) {
                    // SupervisorJob keeps one failed child coroutine from cancelling the rest of
                    // the store's work.
                    val scope = CoroutineScope(SupervisorJob() + ScopeExceptionHandler("WrapperPrefsStore.scope"))
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    val dataStore = context.wrapperPrefsDataStore
                    val ioDispatcher = Dispatchers.IO
                    storeInstance2 = WrapperPrefsStore(dataStore, scope, ioDispatcher)
                    WrapperPrefsStore.instance = storeInstance2
                }
                return storeInstance2
            }
        }
        return storeInstance
    }
}
