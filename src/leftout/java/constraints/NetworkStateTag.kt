/*
 * Builds an a_2 from the active network's connected, validated, metered and roaming flags, passed
 * in that order.
 */
package constraints

import ab.o
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import work.constraints.a_2
import network.ActiveNetworkHelper
import network.NetworkCapabilitiesHelper

private val TAG = o.f("NetworkStateTracker")

/**
 * Reads whether the active network is connected, validated, metered and not roaming.
 */
fun readNetworkState(connectivityManager: ConnectivityManager): a_2 {
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // Null network info counts as disconnected instead of failing.
    val connected = activeNetworkInfo != null && activeNetworkInfo.isConnected
    return a_2(
        connected,
        try {
            // A null capabilities result yields false for validated.
            val network = ActiveNetworkHelper.getActiveNetwork(connectivityManager)
            val capabilities = NetworkCapabilitiesHelper.getNetworkCapabilities(connectivityManager, network)
            capabilities != null && NetworkCapabilitiesHelper.hasCapability(
                capabilities,
                NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            )
        } catch (e: SecurityException) {
            // A SecurityException is logged under TAG and counted as not validated, so the other
            // three flags are still returned.
            o.d().c(TAG, "Unable to validate active network", e)
            false
        },
        connectivityManager.isActiveNetworkMetered,
        activeNetworkInfo != null && !activeNetworkInfo.isRoaming,
    )
}
