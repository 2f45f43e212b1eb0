// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a
// connectivity observer (is the device online, stop observing) and the network callback that
// reports to app/util2/TaskHolder kind 2 when a network comes or goes.
package cc

import android.net.ConnectivityManager
import android.net.Network

interface e_2 {
    fun c(): Boolean

    fun shutdown()
}

class f_2(private val kind: Int, private val holder: app.util2.TaskHolder) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = app.util2.TaskHolder.onNetworkChanged(holder, network, true)

    override fun onLost(network: Network) = app.util2.TaskHolder.onNetworkChanged(holder, network, false)
}
