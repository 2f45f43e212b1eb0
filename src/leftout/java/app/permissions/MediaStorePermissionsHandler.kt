/*
 * Forwards permission requests and URI access grants from suspend callers to a media store
 * delegate, moving each onto the IO dispatcher. It needs no context or activity, so every call
 * reaches the delegate.
 */
package app.permissions

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import media.permissions.MediaStorePermissionsDelegate

class MediaStorePermissionsHandler(
    @JvmField val mediaStorePermissionsDelegate: MediaStorePermissionsDelegate
) : AppSender {
    override suspend fun requestPermissions(permissions: ArrayList<Any>) {
        withContext(Dispatchers.IO) {
            mediaStorePermissionsDelegate.requestMediaPermissions(permissions)
        }
    }

    override suspend fun grantUriAccess(uri: Uri) {
        withContext(Dispatchers.IO) {
            mediaStorePermissionsDelegate.grantMediaFileAccess(uri)
        }
    }
}
