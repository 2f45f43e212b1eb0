/*
 * Runs an action the first time a network becomes available, then unregisters itself. The atomic
 * flag keeps the action to one run, even across repeated onAvailable calls or an earlier
 * unregister that already claimed the flag.
 */
package app.platform

import android.net.ConnectivityManager
import android.net.Network
import app.connectivity.NetworkAvailableAction
import java.util.concurrent.atomic.AtomicBoolean

internal class NetworkAvailableCallback(
    private val fired: AtomicBoolean,
    private val onAvailableAction: NetworkAvailableAction,
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (!fired.compareAndSet(false, true)) return
        runCatching {
            connectivityManager.unregisterNetworkCallback(this)
        }
        onAvailableAction.invoke()
    }
}
