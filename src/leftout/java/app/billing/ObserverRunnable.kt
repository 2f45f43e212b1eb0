/*
 * Runnable that hands the sync manager's lifecycleObserver to the owner's lifecycle: kind 0 calls
 * c, and any other kind calls a.
 */
package app.billing

import androidx.lifecycle.LifecycleOwner

class ObserverRunnable(
    private val lifecycleOwner: LifecycleOwner,
    private val manager: EntitlementsSync,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            lifecycleOwner.lifecycle.c(manager.lifecycleObserver)
        } else {
            lifecycleOwner.lifecycle.a(manager.lifecycleObserver)
        }
    }
}
