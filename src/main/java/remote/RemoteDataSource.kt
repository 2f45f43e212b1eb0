/*
 * The network side of the config download: the initialize call, which carries the API key, the
 * user's id and encoded context and the bundles already cached, and the download of bundle pages.
 */
package remote

import api.ApiService
import com.velnelia.paywall.core.service.dto.InitializeSDKApiRequest
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

open class RemoteDataSource(val service: ApiService) {
    open suspend fun fetchInitializeResponse(
        apiKey: String,
        sdkVersion: String,
        userContext: Map<String, JsonElement>,
        cachedKeys: List<String>,
    ): InitializeSDKApiResponse {
        val userId = (userContext["userId"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        return service.onLaunch(InitializeSDKApiRequest(apiKey, userId, userContext, cachedKeys), sdkVersion)
    }

    open suspend fun fetchBundleHtml(url: String): String = service.download(url)
}
