/*
 * Runs processAsset on each asset in turn with the shared prompt, switching every call to
 * Dispatchers.IO.
 */
package app.flow2

import expo.modules.medialibrary.next.objects.asset.Asset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetProcessor : SuspendHandler {
    override suspend fun process(
        prompt: String,
        assets: List<Asset>,
    ) {
        assets.forEach { asset ->
            withContext(Dispatchers.IO) {
                processAsset(asset, prompt)
            }
        }
    }
}
