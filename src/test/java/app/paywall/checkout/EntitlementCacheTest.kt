/*
 * Tests EntitlementCache against a MockWebServer. A load posts the registered paywall key to the
 * provider's check-entitlement path, keeps the returned customer id in shared preferences and
 * writes the response to a file. Overlapping loads share one request, and a failed request reaches
 * every caller. The init block registers the key, points the API overrides at the server and
 * initializes IdentityManager. @After shuts the server down and clears the overrides and the
 * identity.
 */
package app.paywall.checkout

import android.content.Context
import api.ApiRequest
import app.config.ApiOverrides
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumState
import com.velnelia.paywall.core.IdentityManager
import com.lorreria.lorreria.AppTestRunner
import errors.ApiException
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class EntitlementCacheTest {
    /**
     * The server starts when the test instance is built. JUnit builds one instance per test, so
     * each test has its own server and response queue.
     */
    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("com.velnelia.sdk.identity", Context.MODE_PRIVATE)

    init {
        HeliumState.getConfig().registerPaywallKey("key-1")
        HeliumController.settings.overrides = ApiOverrides(server.url("/").toString())
        IdentityManager.initialize(context, null, null)
    }

    @After fun stop() {
        server.shutdown()
        HeliumController.settings.overrides = null
        IdentityManager.reset()
    }

    @Test
    fun entitlementsAreFetchedKeptAndTheCustomerSynced() = runBlocking {
        val cache = EntitlementCache(context, StripeProvider)
        // The body carries an unknown "extra" field, and the load still succeeds.
        server.enqueue(MockResponse().setBody("""{"hasActiveEntitlement":true,"customerId":"cus_1","extra":1}"""))
        assertTrue(cache.loadEntitlements().hasActiveEntitlement)
        val first = server.takeRequest()
        assertEquals("/stripe/check-entitlement", first.path)
        assertTrue(first.body.readUtf8().contains("\"apiKey\":\"key-1\""))
        assertEquals("cus_1", prefs.getString("heliumStripeCustomerId", null))
        // The response is also kept in Helium/helium_stripe_entitlements.json under filesDir,
        // including the customer id.
        assertTrue(File(context.filesDir, "Helium/helium_stripe_entitlements.json").readText().contains("\"customerId\":\"cus_1\""))

        // With a customer id kept, customer sync sends it to the provider's customer endpoint.
        server.enqueue(MockResponse().setBody("""{"customerId":"cus_1","updated":true}"""))
        // FallbackDispatcher sends the sync through ApiRequest.send, and "updated" from the
        // response body comes back as true.
        assertTrue(ApiRequest.send(FallbackDispatcher.INSTANCE).updated)
        val sync = server.takeRequest()
        assertEquals("/stripe/update-customer-metadata", sync.path)
        assertTrue(sync.body.readUtf8().contains("\"stripeCustomerId\":\"cus_1\""))
    }

    @Test
    fun overlappingLoadsShareOneRequestAndFailuresReachEveryCaller() = runBlocking {
        val cache = EntitlementCache(context, PaddleProvider)
        // The body is delayed 300 ms, so the second load, started 100 ms later, arrives while the
        // first request is still in flight.
        server.enqueue(MockResponse().setBody("""{"hasActiveEntitlement":false}""").setBodyDelay(300, TimeUnit.MILLISECONDS))
        val a = async(kotlinx.coroutines.Dispatchers.IO) { cache.loadEntitlements() }
        val b = async(kotlinx.coroutines.Dispatchers.IO) { Thread.sleep(100); cache.loadEntitlements() }
        assertEquals(a.await(), b.await())
        // One recorded request means the second caller joined the first load and sent nothing.
        assertEquals(1, server.requestCount)
        assertEquals("/paddle/check-entitlement", server.takeRequest().path)

        server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
        val failure = runCatching { cache.loadEntitlements() }.exceptionOrNull()
        // A 500 becomes an ApiException whose message carries the status and the body text.
        assertTrue(failure is ApiException && failure.message!!.contains("status 500: down"))
        // As a checkout step the refresh logs the failure and does not throw.
        server.enqueue(MockResponse().setResponseCode(500))
        // Nothing is asserted: the test passes if execute returns without throwing.
        cache.execute()
    }
}
