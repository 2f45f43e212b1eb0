/*
 * Encodes the initialization request as JSON, posts it to the "on-launch" endpoint through the
 * injected client with a fixed header map, and decodes the returned payload as the response.
 */
package app.sdk2

import com.velnelia.paywall.core.service.dto.InitializeSDKApiRequest
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import app.core5.MultiHelper
import jsonsupport.JsonFactory
import app.paywall.analytics.ConfigurableLambda

class SdkInitializer(private val client: MultiHelper) {

    private val json = JsonFactory.create(ConfigurableLambda(13))

    suspend fun initialize(request: InitializeSDKApiRequest): InitializeSDKApiResponse {
        val body = json.encode(InitializeSDKApiRequest.serializer(), request)
        val payload = client.post("on-launch", body, skipBundlesHeaderParam)
        return json.decode(payload, InitializeSDKApiResponse.serializer())
    }

    companion object {
        /**
         * Built once in the companion object and sent with every initialize call.
         */
        private val skipBundlesHeaderParam: Map<String, String?> = mapOf(
            "X-Helium-Skip-Bundles" to "true",
        )
    }
}
