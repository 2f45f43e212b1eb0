/*
 * The started messenger: the pieces of its session, created once by PaywallHost.createSession and
 * kept in instance for the life of the process.
 */
package app.injector

import android.app.Activity
import android.app.Application
import android.util.Log
import app.cache.DataLayerCache
import app.deduper.IntercomApi
import intercom.datastore.UserRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

class DownloadController(
    val deDuper: MutableStateFlow<Map<String, Any?>>,
    val apiProvider: Lazy<IntercomApi>,
    val nexusClientProvider: Lazy<OkHttpClient>,
    val dataLayerCache: DataLayerCache,
    val metricTracker: CopyOnWriteArrayList<String>,
    val errorReporter: (String, Throwable?) -> Unit,
    val application: Application,
    val overlayPresenter: MutableStateFlow<Activity?>,
    val appConfigProvider: MutableStateFlow<Map<String, Any?>>,
    val userIdentity: UserRepository,
    val userUpdaterProvider: () -> Unit,
    val resetManager: () -> Unit,
    val activityFinisher: (Activity) -> Unit,
    val dataLayer: MutableStateFlow<Map<String, Any?>>,
) {
    companion object {
        @Volatile
        var instance: DownloadController? = null

        val logger = Logger()
    }

    class Logger {
        fun warn(message: String) {
            Log.w("Intercom", message)
        }

        fun error(message: String) {
            Log.e("Intercom", message)
        }
    }
}
