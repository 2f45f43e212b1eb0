/*
 * Tests the rules under the SDK's jobs directly, without the Expo module: AllocationManager's
 * enrollment and reset, the order of EligibilityChecker's causes, EventPropertiesMapper's names
 * and maps, PaywallResponseMapper's bundle names, and how BundleRepository turns a config response
 * into a FetchState. The repository check runs a JDK HttpServer on a free local port, points
 * ApiClient at it and stops it in finally. IdentityManager is global, so the allocation test
 * initializes and resets it itself.
 */
package com.lorreria.lorreria.helium

import app.experiment.AllocationStorage
import app.experiment.ExperimentInfo
import app.experiment.ExperimentVariantDetails
import app.paywall.config.BundleDownloader
import app.paywall.config.BundleResult2
import app.paywall.config.FetchState
import app.paywall.config.PaywallContent
import app.paywall.config.PaywallLookup
import app.paywall.config.PaywallTriggerEntity
import app.paywall.fetch.PaywallFetchRequest
import app.paywall.ProductsLoadingResult
import com.sun.net.httpserver.HttpServer
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.eligibility.EligibilityChecker
import com.velnelia.paywall.core.eligibility.EntityEligibility
import com.velnelia.paywall.core.eligibility.IneligibilityCause
import com.velnelia.paywall.core.experiment.AllocationManager
import com.lorreria.lorreria.AppTestRunner
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import paywall.event.EventPropertiesMapper
import paywall.event.PaywallCloseEvent
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallViewType
import paywall.mapping.PaywallResponseMapper

/** The rules the SDK's jobs rest on: allocation, eligibility of a trigger's paywall, event mapping, config errors. */
@RunWith(AppTestRunner::class)
class HeliumRulesTest {
    /**
     * An ExperimentInfo for the onboarding trigger in experiment exp_1 whose chosen variant
     * carries the given allocation id.
     */
    private fun experiment(allocationId: String) = ExperimentInfo(
        "onboarding", null, null, null, false, "Plan order", "exp_1", "A/B", null, null, null, null, null, "aud_1", null,
        ExperimentVariantDetails("Variant", allocationId, 0, null), null,
    )

    @Test
    fun allocationEnrollsOncePerVariantAndNeverWhileAFallbackShows() {
        val context = RuntimeEnvironment.getApplication()
        IdentityManager.initialize(context, null, null)
        val storage = AllocationStorage(context)
        val events = mutableListOf<PaywallEvent>()
        var info = experiment("var_a")
        // The last lambda is read on each enroll, so reassigning info later changes the variant
        // the manager sees.
        val manager = AllocationManager(storage, { events.add(it) }, { info })

        // While a fallback shows nothing is enrolled or emitted, and a repeated enroll on the same
        // variant emits only once.
        manager.enroll("onboarding", showingFallback = true)
        assertEquals(0, events.size)
        manager.enroll("onboarding", showingFallback = false)
        manager.enroll("onboarding", showingFallback = false)
        assertEquals(1, events.size)
        assertEquals(true, manager.resolveAllocation("onboarding", "exp_1").isEnrolled)

        // A new variant counts as a new enrollment: a second event, and storage keeps only the new
        // allocation.
        info = experiment("var_b")
        manager.enroll("onboarding", showingFallback = false)
        assertEquals(2, events.size)
        assertEquals("var_b", storage.get().values.single().allocationId)

        // Resetting with resetGeneratedIdentifier clears the enrollment; IdentityManager is reset
        // afterwards so its global identity does not reach other tests.
        manager.reset(resetGeneratedIdentifier = true)
        assertEquals(false, manager.resolveAllocation("onboarding", "exp_1").isEnrolled)
        IdentityManager.reset()
    }

    /**
     * An entity with the given products, an HTML bundle and, when stripe is true, one Stripe price
     * keyed price_1.
     */
    private fun entity(products: List<String>, stripe: Boolean = false) = PaywallTriggerEntity(
        1, "t", "tpl", "uuid", null, null, products, null, BundleResult2.Html("b1", "<html/>"), true, true, null, false,
        if (stripe) mapOf("price_1" to LocalizedPriceData("$1", "USD", 1.0, "$")) else emptyMap(),
    )

    @Test
    fun eligibilityNeedsAnEntityProductsAUserIdForStripeAndThePage() {
        val page = PaywallContent.Html("<html/>")
        // The lambda answers whether a user id is known; false stands for an anonymous user.
        val anonymous = EligibilityChecker { false }
        val cause = { r: EntityEligibility -> (r as EntityEligibility.Ineligible).cause }
        assertEquals(IneligibilityCause.NO_ENTITY, cause(anonymous.check(PaywallLookup.NotFound) { page }))
        assertEquals(IneligibilityCause.NO_PRODUCTS, cause(anonymous.check(PaywallLookup.Found(entity(emptyList()))) { page }))
        // The Stripe entity has no products yet fails on STRIPE_REQUIRES_USER_ID, not NO_PRODUCTS,
        // and with a known user it is Eligible, so a Stripe price counts where products are empty.
        assertEquals(IneligibilityCause.STRIPE_REQUIRES_USER_ID, cause(anonymous.check(PaywallLookup.Found(entity(emptyList(), stripe = true))) { page }))
        assertEquals(IneligibilityCause.NO_CONTENT, cause(anonymous.check(PaywallLookup.Found(entity(listOf("p")))) { null }))
        assertTrue(EligibilityChecker { true }.check(PaywallLookup.Found(entity(emptyList(), stripe = true))) { page } is EntityEligibility.Eligible)
    }

    @Test
    fun eventsAreNamedByTheirTypeAndCarryTheirFields() {
        val open = PaywallOpen(5L, "onboarding", "tpl", false, PaywallViewType.DIALOG, 120L, null, null)
        assertEquals("paywallOpen", EventPropertiesMapper.getEventName(open))
        assertEquals("paywallClose", EventPropertiesMapper.getEventName(PaywallCloseEvent(1L, "t", "p", false)))
        val map = EventPropertiesMapper.toMap(open)
        // timestamp and type lead the map, ahead of the event's own fields.
        assertEquals(listOf("timestamp", "type"), map.keys.take(2).toList())
        // The enum DIALOG is stored by its name, while the load time keeps its Long type.
        assertEquals(mapOf("viewType" to "DIALOG", "triggerName" to "onboarding", "loadTimeTakenInMs" to 120L),
            map.filterKeys { it in setOf("viewType", "triggerName", "loadTimeTakenInMs") })
    }

    @Test
    fun bundleNamesComeFromTheBundleUrl() {
        val mapper = PaywallResponseMapper()
        // The name is what follows bundle_ before .html, or the whole file name when there is no
        // bundle_ prefix; nothing after bundle_ gives null.
        assertEquals("abc123", mapper.extractBundleName("https://cdn.example/x/bundle_abc123.html"))
        assertEquals("plain", mapper.extractBundleName("https://cdn.example/plain.html"))
        assertEquals(null, mapper.extractBundleName("https://cdn.example/bundle_.html"))
    }

    /** A config server that answers every initialize with [status] and [body]. */
    private fun fetchFrom(status: Int, body: String): FetchState {
        // Port 0 lets the system pick a free port, read back from server.address for the client's
        // base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same status and body, so whatever path the client asks for sees this
        // response.
        server.createContext("/") { ex -> ex.sendResponseHeaders(status, body.length.toLong()); ex.responseBody.write(body.toByteArray()); ex.close() }
        server.start()
        try {
            val repository = app.paywall.config.BundleRepository(
                remote.RemoteDataSource(api.ApiClient.create("http://127.0.0.1:${server.address.port}/").service),
                metadata.ContextMetadata.create(), PaywallResponseMapper(), CoroutineScope(Dispatchers.IO),
            )
            val context = RuntimeEnvironment.getApplication()
            val request = PaywallFetchRequest(
                "key", "1", IdentityManager.getOrCreateInstance().buildUserContext(context), JsonObject(emptyMap()), emptyList(),
            )
            // The downloader always returns the same ProductsLoadingResult, so only the config
            // response decides the outcome.
            return runBlocking { repository.fetchPaywalls(request, BundleDownloader { ProductsLoadingResult(0, true) }) }
        } finally {
            // Stopped with no delay in finally, so a failing fetch doesn't leave the server
            // running.
            server.stop(0)
        }
    }

    @Test
    fun configThatCannotBeReadOrIsRefusedIsAFetchError() {
        // A 200 body without triggerToPaywalls is a fetch error whose reason names that field.
        val malformed = fetchFrom(200, """{"organizationID":"org"}""") as FetchState.FetchErrorState
        assertTrue(malformed.reason, malformed.reason.contains("triggerToPaywalls"))
        // A 400 is a fetch error whose reason carries the status.
        val refused = fetchFrom(400, """{"error":"Invalid OnLaunchRequest.ApiKey"}""") as FetchState.FetchErrorState
        assertTrue(refused.reason, refused.reason.contains("HTTP 400"))
        // The unknown field extra is ignored, so a body with the required fields succeeds.
        val ok = fetchFrom(200, """{"organizationID":"o","triggerToPaywalls":{},"segmentBrowserWriteKey":"k",
            "segmentAnalyticsEndpoint":"h","fetchedConfigID":"c","extra":1}""")
        assertTrue(ok is FetchState.FetchSuccessState)
    }
}
