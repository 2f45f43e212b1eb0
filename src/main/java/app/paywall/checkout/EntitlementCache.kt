/*
 * Fetches one provider's entitlement state from the payment API, shares that fetch among
 * concurrent callers, and writes each successful response to a JSON file in app storage.
 * loadEntitlements is the entry point: the first caller creates a deferred under the lock and runs
 * the fetch, saves any returned customer id through the provider, persists the response, then
 * completes the deferred for everyone awaiting it. The deferred is cleared once the fetch ends, so
 * a result is shared only among overlapping calls and each later call fetches again.
 */
package app.paywall.checkout

import android.content.Context
import com.velnelia.paywall.core.HeliumController
import errors.ApiException
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import paywall.checkout.dto.PaymentEntitlementResponse
import paywall.checkout.dto.PersistedPaymentEntitlements

/**
 * Fetches one provider's entitlement response, sharing an in-flight request, and persists it to disk.
 */
internal class EntitlementCache(
    private val context: Context,
    private val provider: ApiConfig,
) : CheckoutStep {
    /**
     * Non-null only while a fetch is in flight.
     */
    @Volatile
    private var cachedResponse: CompletableDeferred<PaymentEntitlementResponse>? = null

    private val logger = HeliumController.core.logger
    private val json = Json { ignoreUnknownKeys = true }
    private val lock = ReentrantLock()

    /**
     * Failures are logged and not rethrown, so a failing refresh does not stop the caller.
     */
    override suspend fun execute() {
        runCatching {
            loadEntitlements()
        }.onFailure { error ->
            logger.warn("Refreshing ${provider.displayName()} entitlements failed: ${error.message}")
        }
    }

    /**
     * Joins an in-flight entitlement request or starts a new one.
     */
    suspend fun loadEntitlements(): PaymentEntitlementResponse {
        var startedRequest = false
        // The check and the set happen under one lock, so two concurrent callers cannot both start
        // a fetch.
        val deferred = lock.withLock {
            cachedResponse ?: CompletableDeferred<PaymentEntitlementResponse>().also {
                cachedResponse = it
                startedRequest = true
            }
        }

        // Only the caller that created the deferred fetches; the others await its result.
        if (startedRequest) {
            try {
                val response = fetchRemoteEntitlements()
                // Only a non-empty customer id is saved, so a response without one leaves the
                // stored id unchanged.
                response.customerId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let(provider::saveCustomerId)
                saveToDisk(response)
                deferred.complete(response)
            } catch (error: Exception) {
                // Every awaiting caller, the starter included, receives this exception from await.
                deferred.completeExceptionally(error)
            } finally {
                lock.withLock {
                    cachedResponse = null
                }
            }
        }

        return deferred.await()
    }

    /**
     * Fetches the latest provider entitlement payload from the backend.
     */
    @Throws(ApiException::class, IOException::class)
    private fun fetchRemoteEntitlements(): PaymentEntitlementResponse {
        val requestBody = PaymentApiClient.buildRequestBody(provider)
        val responseBody = PaymentApiClient.postJson(
            path = "${provider.providerKey()}/check-entitlement",
            body = requestBody,
        )

        // Unknown keys are ignored, so extra response fields do not fail decoding.
        return json.decodeFromString(PaymentEntitlementResponse.serializer(), responseBody)
    }

    /**
     * Resolves the provider's cache file in a subfolder of filesDir, or null if building the path
     * throws.
     */
    private fun cacheFile(): File? = try {
        File(context.filesDir, "Helium/${provider.cacheFileName()}")
    } catch (error: Exception) {
        null
    }

    /**
     * Reads a previously persisted payload from app-private storage.
     */
    fun loadFromDisk() {
        try {
            // A missing file is not an error; the method returns without logging.
            val file = cacheFile()?.takeIf { it.exists() } ?: return
            val payload = json.decodeFromString(
                PersistedPaymentEntitlements.serializer(),
                file.readText(Charsets.UTF_8),
            )
            CachedSnapshot(payload.response, payload.timestamp)
        } catch (error: Exception) {
            logger.error("${provider.displayName()} entitlement could not be loaded from disk")
        }
    }

    /**
     * Writes the latest payload to app-private storage.
     */
    fun saveToDisk(response: PaymentEntitlementResponse) {
        val timestamp = System.currentTimeMillis()
        CachedSnapshot(response, timestamp)
        try {
            val file = cacheFile() ?: return
            // Creates the subfolder on the first save.
            file.parentFile?.mkdirs()
            val payload = PersistedPaymentEntitlements(
                response = response,
                timestamp = timestamp,
            )
            file.writeText(
                text = json.encodeToString(PersistedPaymentEntitlements.serializer(), payload),
                charset = Charsets.UTF_8,
            )
        } catch (error: Exception) {
            logger.error("${provider.displayName()} entitlement could not be persisted to disk")
        }
    }
}
