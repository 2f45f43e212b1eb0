/*
 * Forwards permission requests and URI access grants from suspend callers to a system permissions
 * delegate, running each on the IO dispatcher. The React context is held weakly, so this handler
 * does not keep it alive. When the context is gone or has no current activity, both calls return
 * without reaching the delegate.
 */
package app.permissions

import android.net.Uri

import com.facebook.react.bridge.ReactApplicationContext

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import media.permissions.SystemPermissionsDelegate

class SystemPermissionsHandler(
    @JvmField val systemPermissionsDelegate: SystemPermissionsDelegate,
    context: ReactApplicationContext
) : AppSender {
    @JvmField
    val contextRef: WeakReference<ReactApplicationContext> = WeakReference(context)

    override suspend fun requestPermissions(permissions: ArrayList<Any>) {
        withContext(Dispatchers.IO) {
            val activity = contextRef.get()?.currentActivity ?: return@withContext
            systemPermissionsDelegate.requestSystemPermissions(activity, permissions)
        }
    }

    override suspend fun grantUriAccess(uri: Uri) {
        withContext(Dispatchers.IO) {
            val activity = contextRef.get()?.currentActivity ?: return@withContext
            systemPermissionsDelegate.grantSystemFileAccess(activity, uri)
        }
    }
}
