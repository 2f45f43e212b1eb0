/*
 * Runnable that hands the sync manager's lifecycleObserver to the owner's lifecycle: kind 0
 * removes it, and any other kind adds it.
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
            lifecycleOwner.lifecycle.removeObserver(manager.lifecycleObserver)
        } else {
            lifecycleOwner.lifecycle.addObserver(manager.lifecycleObserver)
        }
    }
}
