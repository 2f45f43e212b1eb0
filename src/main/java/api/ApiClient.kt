/*
 * The HTTP client of the SDK's backend: posts the initialize ("on-launch") request to the base URL
 * and downloads bundle pages. A response outside 2xx throws ApiException with its status and body.
 */
package api

import com.velnelia.paywall.core.service.dto.InitializeSDKApiRequest
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ApiException(val statusCode: Int, message: String) : IOException(message)

class ApiClient private constructor(val baseUrl: String) {
    val service = ApiService(baseUrl.trimEnd('/') + "/")

    companion object {
        fun create(baseUrl: String) = ApiClient(baseUrl)

        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }
}

class ApiService(private val baseUrl: String) {
    private val http = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()

    suspend fun onLaunch(request: InitializeSDKApiRequest, sdkVersion: String): InitializeSDKApiResponse {
        val body = ApiClient.json.encodeToString(InitializeSDKApiRequest.serializer(), request)
        val text = call(
            Request.Builder().url(baseUrl + "on-launch")
                .header("X-Helium-Sdk-Version", sdkVersion)
                .post(body.toRequestBody("application/json".toMediaType()))
                .build(),
        )
        return ApiClient.json.decodeFromString(InitializeSDKApiResponse.serializer(), text)
    }

    suspend fun download(url: String): String = call(Request.Builder().url(url).get().build())

    private suspend fun call(request: Request): String = withContext(Dispatchers.IO) {
        http.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw ApiException(response.code, "HTTP ${response.code}: $text")
            text
        }
    }
}
