/*
 * Unregisters a network callback at most once, guarded by a fired flag that can also be passed to
 * NetworkAvailableCallback. Whichever one claims the flag first acts, and a failing unregister is
 * swallowed.
 */
package app.platform

import android.net.ConnectivityManager
import java.util.concurrent.atomic.AtomicBoolean

internal class UnregisterNetworkCallback(
    private val fired: AtomicBoolean,
    private val connectivityManager: ConnectivityManager,
    private val callback: NetworkAvailableCallback
) : Action {
    override fun run() {
        if (fired.compareAndSet(false, true)) {
            runCatching {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
    }
}
