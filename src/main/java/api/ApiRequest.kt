/*
 * A payment provider's customer requests: the web checkout last opened in the browser for it, and
 * send, which hands the app's identity to the provider's customer on the payment API.
 */
package api

import app.paywall.checkout.ActiveCheckout
import app.paywall.checkout.ApiConfig
import app.paywall.checkout.PaymentApiClient
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import paywall.checkout.dto.UpdateCustomerMetadataResponse

abstract class ApiRequest(val provider: ApiConfig) {
    internal val pendingCheckout = AtomicReference<ActiveCheckout?>()

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        suspend fun send(request: ApiRequest): UpdateCustomerMetadataResponse = withContext(Dispatchers.IO) {
            val provider = request.provider
            val body = PaymentApiClient.postJson(
                path = "${provider.providerKey()}/update-customer-metadata",
                body = PaymentApiClient.buildRequestBody(provider),
            )
            json.decodeFromString(UpdateCustomerMetadataResponse.serializer(), body)
        }
    }
}
