/*
 * Sends payment requests as JSON over HttpURLConnection. buildRequestBody joins the shared
 * identity fields with any caller additions into one string, and postJson posts that string to a
 * path under the configured base URL, then returns the reply body or throws. The api key must be
 * set before buildRequestBody, which otherwise throws ApiException.
 */
package app.paywall.checkout

import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumState
import com.velnelia.paywall.core.IdentityManager
import errors.ApiException
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Shared JSON transport for payment endpoints.
 */
internal object PaymentApiClient : CheckoutStep {

    /**
     * As a checkout step this does nothing; its work happens only through the two functions below.
     */
    override suspend fun execute() {}

    /**
     * Builds one request body using shared app/user fields plus call-specific additions.
     */
    @Throws(ApiException::class)
    fun buildRequestBody(
        provider: ApiConfig,
        builderAction: JsonObjectBuilder.() -> Unit = {},
    ): String {
        val apiKey = HeliumState.apiKey ?: throw ApiException(
            "Helium has not been initialized. Call Helium.initialize() before making payment API calls.",
        )
        val userIdentity = IdentityManager.getOrCreateInstance()
        val userId = userIdentity.activeUserId
        val persistentId = userIdentity.persistentUserId

        return buildJsonObject {
            put("apiKey", apiKey)
            put("userId", userId)
            // A null pending id becomes an empty string, so the key is always present in the body.
            put("rcUserId", userIdentity.revenueCatAppUserId ?: "")
            put(provider.customerIdKey(), provider.storedCustomerId() ?: "")
            put("heliumPersistentId", persistentId)
            put("appTransactionId", "")
            // The caller's block runs after the shared fields, so any key it puts again replaces
            // the shared value.
            builderAction()
        }.toString()
    }

    /**
     * Posts one JSON payload to Helium's payment API and returns the raw response body.
     */
    @Throws(ApiException::class, IOException::class)
    fun postJson(path: String, body: String): String {
        // Trailing slashes are trimmed and one is added back, so a base ending in "/" and the path
        // "stripe/check-entitlement" join with a single slash.
        val baseUrl = (HeliumController.core.baseUrlOverride ?: "https://api-v2.velnelia.com/").trimEnd('/')
        val requestUrl = "$baseUrl/$path"
        val connection = (URL(requestUrl).openConnection() as HttpURLConnection)
        return try {
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000

            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(body)
            }

            val responseCode = connection.responseCode
            val responseText = if (responseCode in 200..299) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                // A non-2xx reply may have no error stream, in which case the exception message
                // carries empty text.
                connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty()
            }
            if (responseCode !in 200..299) {
                throw ApiException("Payment API request failed with status $responseCode: $responseText")
            }
            responseText
        } finally {
            // Runs after both a returned body and a thrown exception.
            connection.disconnect()
        }
    }
}
