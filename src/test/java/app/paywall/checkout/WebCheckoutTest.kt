/*
 * Runs EntitlementCache and the customer sync against a HeliumBackend loaded from
 * HeliumStart.dataFile(), switching the signed-in user between calls. user-42 is a known customer
 * with an entitlement. user-7 has no customer until the sync creates one, and still has no
 * entitlement afterwards.
 */
package app.paywall.checkout

import api.ApiRequest
import app.config.ApiOverrides
import backend.HeliumBackend
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.start.HeliumStart
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumState
import com.velnelia.paywall.core.IdentityManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The web checkout's entitlement check and customer sync for the SDK's user, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class WebCheckoutTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend = HeliumBackend.fromFile(HeliumStart.dataFile()).start()

    @After fun stop() {
        backend.stop()
        HeliumController.settings.overrides = null
        IdentityManager.reset()
    }

    private fun signIn(userId: String) {
        HeliumState.getConfig().registerPaywallKey("local-api-key")
        HeliumController.settings.overrides = ApiOverrides(backend.baseUrl)
        IdentityManager.initialize(context, userId, null)
    }

    @Test
    fun aKnownCustomerIsEntitledAndAnUnknownOneOnlyOnceSynced() = runBlocking {
        signIn("user-42")
        val known = EntitlementCache(context, StripeProvider).loadEntitlements()
        assertTrue(known.hasActiveEntitlement)
        // The Stripe customer id for user-42 comes from the backend's data and is kept by the
        // load.
        assertEquals("cus_web_42", StripeProvider.storedCustomerId())

        signIn("user-7")
        val cache = EntitlementCache(context, PaddleProvider)
        // Before any sync, user-7 has neither a customer nor an entitlement.
        assertEquals(false to false, cache.loadEntitlements().let { it.hasActiveEntitlement to it.customerExists })
        // The customer sync stores the user as the provider's customer, who still has no entitlement.
        val synced = ApiRequest.send(WebDispatcher.INSTANCE)
        assertTrue(synced.updated)
        val after = cache.loadEntitlements()
        // The next load sees the customer the sync created, under the id the sync returned.
        assertEquals(true to synced.customerId, after.customerExists to after.customerId)
        assertFalse(after.hasActiveEntitlement)
    }
}
