/*
 * The remote source the config repository downloads through: it times each initialize call and
 * keeps the last duration, then hands on to the wrapped source.
 */
package data

import kotlinx.serialization.json.JsonElement
import remote.RemoteDataSource

class ConfigDownloader(private val source: RemoteDataSource) : RemoteDataSource(source.service) {
    @Volatile var lastDownloadMs: Long? = null
        private set

    override suspend fun fetchInitializeResponse(
        apiKey: String,
        sdkVersion: String,
        userContext: Map<String, JsonElement>,
        cachedKeys: List<String>,
    ) = System.currentTimeMillis().let { start ->
        source.fetchInitializeResponse(apiKey, sdkVersion, userContext, cachedKeys)
            .also { lastDownloadMs = System.currentTimeMillis() - start }
    }

    override suspend fun fetchBundleHtml(url: String) = source.fetchBundleHtml(url)
}
