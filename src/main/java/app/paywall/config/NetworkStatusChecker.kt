/*
 * Reports whether the device's active network is usable: it must offer internet, be validated by
 * the system, and run over Wi-Fi, cellular or Ethernet. The check runs on the Default dispatcher
 * and answers false whenever the connectivity service, the active network or its capabilities are
 * missing.
 */
package app.paywall.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkStatusChecker(
    private val context: Context
) : NetworkConnectivity {

    override suspend fun isNetworkAvailable(): Boolean {
        return withContext(Dispatchers.Default) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return@withContext false
            val network = connectivityManager.activeNetwork ?: return@withContext false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@withContext false

            // A network with any other transport alone, such as Bluetooth, yields false even when
            // it is validated.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
        }
    }
}
