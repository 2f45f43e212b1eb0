/*
 * Requests media store permissions for all assets in one call before any processing starts. It
 * then runs processAsset for each asset in order on Dispatchers.IO with the shared prompt.
 */
package app.flow2

import expo.modules.medialibrary.next.objects.asset.Asset
import media.permissions.MediaStorePermissionsDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaStorePermissionsRequester(
    @JvmField val mediaStorePermissionsDelegate: MediaStorePermissionsDelegate,
) : SuspendHandler {
    override suspend fun process(
        prompt: String,
        assets: List<Asset>,
    ) {
        mediaStorePermissionsDelegate.requestPermissions(assets.map { it.i.h() })
        assets.forEach { asset ->
            withContext(Dispatchers.IO) {
                processAsset(asset, prompt)
            }
        }
    }
}
