/*
 * Ties entitlement syncing to a lifecycle. On start, it launches an immediate refresh and restarts
 * the manager's periodic sync job; on stop, it cancels that job and clears it. Cancelling before
 * relaunching means a repeated start never leaves an earlier periodic sync running.
 */
package app.billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

class BillingLifecycleObserver(
    private val manager: EntitlementsSync,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val sync = manager
        val scope = sync.coroutineScope
        scope.launch { sync.refreshEntitlements(true) }
        sync.syncJob?.cancel()
        sync.syncJob = scope.launch { sync.periodicSync() }
    }

    override fun onStop(owner: LifecycleOwner) {
        val sync = manager
        sync.syncJob?.cancel()
        sync.syncJob = null
    }
}
