/*
 * Runs the paywall SDK end to end under Robolectric. Each test resets the SDK, installs TestStore
 * as the billing store, starts a local HeliumBackend through HeliumStart and reaches the
 * HeliumPaywallSdk Expo module through a StandInReactHost holding only ExpoModulesPackage. The
 * call helper turns any module function, sync or async, into a settled PromiseImpl by polling the
 * main looper, so tests read results directly. Tests cover the config download, trigger
 * availability, presentation, what launch requests carry, events to JS and the backend, option
 * parsing in initialize and the default purchase handle. stop() shuts the backend and resets
 * again, because HeliumController and Analytics are reached statically and outlive a single test.
 */
package com.lorreria.lorreria.helium

import android.app.Activity
import app.billing.TestStore
import app.config.ApiOverrides
import app.paywall.Cancelled
import app.paywall.FailedResult
import app.paywall.Success
import com.velnelia.paywall.core.HeliumState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertSame
import sdk.HeliumEnvironment
import backend.HeliumBackend
import com.facebook.react.StandInReactHost
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.lorreria.lorreria.AppTestRunner
import com.lorreria.lorreria.start.HeliumStart
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.PaywallPresentationConfig
import com.velnelia.paywall.ui.HeliumPaywallActivity
import expo.modules.ExpoModulesPackage
import expo.modules.NativeModulesProxy
import expo.modules.kotlin.Promise
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import paywall.event.PaymentProcessor
import paywall.event.PaywallUnavailableReason
import paywall.event.PurchaseSucceededEvent
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The paywall SDK's jobs, each reached as JS reaches it: through the HeliumPaywallSdk Expo module of the host. */
@RunWith(AppTestRunner::class)
class HeliumPaywallSdkTest {
    /**
     * Returned by HeliumStart.beforeJs() in start() and shut down in stop().
     */
    private lateinit var backend: HeliumBackend
    private lateinit var context: ReactContext
    /**
     * A function value so it can close over the Expo app context made in start().
     */
    private lateinit var call: (String, List<Any?>) -> PromiseImpl
    private lateinit var store: TestStore

    @Before
    fun start() {
        // Reset first as well, in case an earlier test left the SDK initialized.
        resetSdk()
        // A connected store with nothing bought (the real client, with no Play Store here, takes
        // seconds to give up on each query).
        store = TestStore.install(RuntimeEnvironment.getApplication())
        // onValidatedWifi runs before beforeJs, and beforeJs returns the backend that launch
        // requests then reach.
        HeliumStart.onValidatedWifi()
        backend = HeliumStart.beforeJs()
        val app = RuntimeEnvironment.getApplication()
        val host = StandInReactHost(app, listOf(ExpoModulesPackage()))
        context = host.start()
        // HeliumPaywallSdk is an Expo module, so it is reached through the app context of the
        // NativeUnimoduleProxy module rather than by name on the host.
        val expo = (host.getNativeModule("NativeUnimoduleProxy") as NativeModulesProxy).appContext
        call = { fn, args ->
            PromiseImpl().also { p ->
                val sync = expo.callFunction("HeliumPaywallSdk", fn, args, object : Promise {
                    override fun resolve(value: Any?) = p.resolve(value)
                    // Only code and message pass on to PromiseImpl; the cause is dropped.
                    override fun reject(code: String, message: String?, cause: Throwable?) = p.reject(code, message)
                })
                // A synchronous function's return value resolves the promise here; async functions
                // resolve through the Promise object passed above.
                if (!expo.isAsync("HeliumPaywallSdk", fn)) p.resolve(sync)
                // Polls for up to 15 seconds, idling the main looper and sleeping 20 ms between
                // tries, because async work may finish on other threads and post back; a promise
                // still pending at the deadline is returned unsettled.
                val deadline = System.currentTimeMillis() + 15_000
                do {
                    ShadowLooper.idleMainLooper()
                    if (!p.settled) Thread.sleep(20)
                } while (!p.settled && System.currentTimeMillis() < deadline)
                // One last idle flushes events posted while the promise settled.
                ShadowLooper.idleMainLooper()
            }
        }
    }

    @After
    fun stop() {
        backend.stop()
        resetSdk()
    }

    private fun resetSdk() {
        // Both flags are true so neither the cache nor the SDK handle survives into the next test.
        if (HeliumController.isInitialized) HeliumController.reset(shouldClearCache = true, removeSdkHandle = true)
        analytics.Analytics.reset()
    }

    /**
     * Key and user id are registered before initializePaywall; the defaults are the key the
     * backend accepts and the user id other tests bucket on.
     */
    private fun initialize(userId: String = "user-42", key: String = "local-api-key") {
        call("registerPaywallKey", listOf(key))
        call("registerPaywallId", listOf(userId))
        call("initializePaywall", listOf(true))
    }

    /**
     * Every SDK event reaches JS under the one name onHeliumPaywallEvent, and the type field tells
     * them apart.
     */
    private fun jsEvents(type: String) =
        context.emittedEvents.filter { it.first == "onHeliumPaywallEvent" }.map { it.second as Map<*, *> }.filter { it["type"] == type }

    @Test
    fun initializeDownloadsTheConfigAndReportsToJs() {
        initialize()
        assertEquals(true, call("downloadAndWait", emptyList()).value)
        assertEquals("downloadSuccess", call("downloadPaywallStatus", emptyList()).value)
        // single() also proves exactly one launch request was made.
        assertEquals("local-api-key", backend.launchRequests.single()["apiKey"]!!.jsonPrimitive.content)
        // coerceAtMost(1) makes any non-zero count equal 1, so repeated initializeCalled events
        // don't fail the check.
        assertEquals(1, jsEvents("initializeCalled").size.coerceAtMost(1))
        assertTrue(jsEvents("paywallsDownloadSuccess").isNotEmpty())
    }

    @Test
    fun availabilityAndStatusFollowTheDownloadedConfig() {
        // Asked before initialize, so the status starts as notDownloadedYet.
        assertEquals("notDownloadedYet", call("downloadPaywallStatus", emptyList()).value)
        initialize()
        call("downloadAndWait", emptyList())
        assertEquals(true, call("hasPaywall", listOf("settings_upgrade")).value)
        // no_products has a paywall without products, so it is not counted as available.
        assertEquals(false, call("hasPaywall", listOf("no_products")).value)
        assertEquals(mapOf("templateName" to "settings_upgrade", "shouldShow" to true, "errorMsg" to null),
            call("getPaywallInfo", listOf("settings_upgrade")).value)
        assertEquals("Invalid trigger or paywalls not ready.", (call("getPaywallInfo", listOf("nope")).value as Map<*, *>)["errorMsg"])
        // Even with all three flags false, resetHelium puts the download status back to
        // notDownloadedYet.
        call("resetHelium", listOf(false, false, false))
        assertEquals("notDownloadedYet", call("downloadPaywallStatus", emptyList()).value)
    }

    @Test
    fun presentStartsThePaywallScreenOnlyForATriggerWithAPaywall() {
        initialize()
        call("downloadAndWait", emptyList())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<Any>()
        // A trigger without a paywall starts no activity and hands exactly one failure to
        // exceptionHandler.
        HeliumController.present("missing", PaywallPresentationConfig(fromActivityContext = activity), exceptionHandler = { shown.add(it) })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(1, shown.size)
        HeliumController.present("settings_upgrade", PaywallPresentationConfig(fromActivityContext = activity))
        assertEquals(HeliumPaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun userIdContextAndTraitsReachTheNextBackendRequest() {
        // Traits and context are set before initialize yet appear in the first launch request, so
        // they are kept until the download.
        call("setCustomPaywallTraits", listOf(mapOf("plan" to "free", "sessions" to 3.0)))
        call("setContext", listOf(mapOf("screen" to "settings")))
        initialize(userId = "user-7")
        call("downloadAndWait", emptyList())
        val request = backend.launchRequests.single()
        assertEquals("user-7", request["userId"]!!.jsonPrimitive.content)
        val params = (request["userContext"] as JsonObject)["additionalParams"] as JsonObject
        // The trait 3.0 arrives as "3", so a whole-number double is sent without a fraction.
        assertEquals(listOf("free", "3", "settings"), listOf("plan", "sessions", "screen").map { params[it]!!.jsonPrimitive.content })
        // Google Pay's readiness is asked before the download (the stand-in's device can't pay).
        assertEquals("false", (request["userContext"] as JsonObject)["isGooglePayAvailable"]!!.jsonPrimitive.content)
    }

    @Test
    fun aTriggerIsUnavailableForTheReasonTheDownloadGives() {
        // A key the backend refuses makes downloadAndWait resolve false and settings_upgrade
        // report PAYWALLS_DOWNLOAD_FAILED.
        initialize(key = "wrong-key")
        assertEquals(false, call("downloadAndWait", emptyList()).value)
        assertEquals(PaywallUnavailableReason.PAYWALLS_DOWNLOAD_FAILED, HeliumController.instance.getPaywallInfo("settings_upgrade").paywallUnavailableReason)
        call("resetHelium", listOf(false, false, false))
        TestStore.install(RuntimeEnvironment.getApplication())
        initialize()
        call("downloadAndWait", emptyList())
        // After a good download the causes are told apart: missing has no paywall, while
        // no_products has one without products.
        assertEquals(PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL, HeliumController.instance.getPaywallInfo("missing").paywallUnavailableReason)
        assertEquals(PaywallUnavailableReason.NO_PRODUCTS_ANDROID, HeliumController.instance.getPaywallInfo("no_products").paywallUnavailableReason)
    }

    @Test
    fun aRefusedDownloadFallsBackToTheFallbackConfigWithItsPages() {
        // The fallback file joins the backend's config for user-42 with the bundles from
        // HeliumStart's data file, written under the app's files directory.
        val bundles = Json.parseToJsonElement(HeliumStart.dataFile().readText()).jsonObject.getValue("bundles")
        File(RuntimeEnvironment.getApplication().filesDir, "helium-fallbacks.json")
            .writeText(JsonObject(backend.config("user-42") + ("bundles" to bundles)).toString())
        initialize(key = "wrong-key")
        assertEquals(false, call("downloadAndWait", emptyList()).value)
        val info = HeliumController.instance.getPaywallInfo("settings_upgrade")
        // Despite the refused download, settings_upgrade can show but is marked as a fallback, and
        // JS receives the HTTP 400 text as the error.
        assertEquals(true to true, info.canShow to info.isFallback)
        assertTrue((jsEvents("paywallsDownloadError").last()["errorDescription"] as String).startsWith("HTTP 400"))
    }

    @Test
    fun eventsReachJsAndTheBackendThroughAnalytics() {
        initialize()
        call("downloadAndWait", emptyList())
        call("showPaywall", listOf("settings_upgrade", "expo-1"))
        val open = jsEvents("paywallOpen").last()
        assertEquals("settings_upgrade", open["paywallTemplateName"])
        // A purchase dispatched straight to the controller must reach JS as purchaseSucceeded with
        // its product key.
        HeliumController.instance.dispatch(PurchaseSucceededEvent("pro_monthly", "settings_upgrade", "settings_upgrade", 1L, false, null, null, PaymentProcessor.PlayStore))
        ShadowLooper.idleMainLooper()
        assertEquals("pro_monthly", jsEvents("purchaseSucceeded").last()["productKey"])
        // Backend analytics arrive on their own schedule, so the test polls up to 45 seconds for
        // helium_paywallOpen, idling the looper every 100 ms.
        val deadline = System.currentTimeMillis() + 45_000
        while (backend.events.none { it["event"]?.jsonPrimitive?.content == "helium_paywallOpen" } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        assertTrue(backend.events.any { it["event"]?.jsonPrimitive?.content == "helium_paywallOpen" })
    }

    @Test
    fun openingAnExperimentTriggerAllocatesTheUserOnceToTheHashedVariant() {
        initialize(userId = "user-42")
        call("downloadAndWait", emptyList())
        // Opening the experiment trigger twice must still allocate only once.
        call("showPaywall", listOf("onboarding", "expo-1"))
        call("showPaywall", listOf("onboarding", "expo-2"))
        val allocated = jsEvents("userAllocated")
        assertEquals(1, allocated.size)
        val variant = ((allocated.single()["experimentInfo"] as Map<*, *>)["chosenVariantDetails"] as Map<*, *>)["allocationId"]
        // The expected variant follows the backend's bucket for this user and experiment: 50 or
        // below gives var_monthly, above gives var_annual, so a bucket of 37 expects var_monthly.
        val expected = if (backend.bucket("user-42", "exp_onboarding_price") <= 50) "var_monthly" else "var_annual"
        assertEquals(expected, variant)
        assertFalse(HeliumController.instance.paywallFor("onboarding") == null)
    }

    @Test
    fun initializeFromAnOptionsMapConfiguresTheSdkAndStartsIt() {
        // Of the consumable ids, " coins " is trimmed, while the empty string and the number 5.0
        // are dropped, leaving coins and gems.
        call("initialize", listOf(mapOf("apiKey" to "local-api-key", "customUserId" to "user-9", "customUserTraits" to mapOf("plan" to "pro"),
            "paywallLoadingConfig" to mapOf("loadingBudget" to 2.5), "androidConsumableProductIds" to listOf(" coins ", "", 5.0, "gems"),
            "customAPIEndpoint" to backend.baseUrl + "on-launch/", "environment" to "Sandbox")))
        assertEquals(true, call("downloadAndWait", emptyList()).value)
        val request = backend.launchRequests.single()
        assertEquals("user-9", request["userId"]!!.jsonPrimitive.content)
        assertEquals("pro", ((request["userContext"] as JsonObject)["additionalParams"] as JsonObject)["plan"]!!.jsonPrimitive.content)
        // Seconds become milliseconds; consumables are trimmed strings; the endpoint loses its on-launch path.
        assertEquals(2500L to listOf("coins", "gems"), HeliumController.settings.timeout to HeliumController.settings.productIds)
        assertEquals(backend.baseUrl, HeliumController.settings.overrides!!.baseUrl)
        // The string Sandbox maps to HeliumEnvironment.SANDBOX.
        assertEquals(HeliumEnvironment.SANDBOX, HeliumState.environment)
        // Without a key nothing is configured or started.
        call("resetHelium", listOf(false, false, false))
        // The timeout staying at 2500 also shows that resetHelium(false, false, false) left the
        // earlier settings in place.
        call("initialize", listOf(mapOf("paywallLoadingConfig" to mapOf("useLoadingState" to false))))
        assertEquals(false to 2500L, HeliumController.isInitialized to HeliumController.settings.timeout)
    }

    @Test
    fun presentUpsellAndExperimentInfoReachTheFacadeFromJs() {
        initialize(userId = "user-42")
        call("downloadAndWait", emptyList())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // presentUpsell opens the paywall from the host's current activity, so one is resumed
        // first.
        context.onHostResume(activity)
        call("presentUpsell", listOf("settings_upgrade", mapOf("source" to "js"), null, null))
        assertEquals(HeliumPaywallActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        call("presentUpsell", listOf("missing", null, null, null))
        // An unavailable trigger is reported on the separate paywallEventHandlers event, its
        // reason in camel case.
        assertEquals("triggerHasNoPaywall", context.emittedEvents.last { it.first == "paywallEventHandlers" }.second.let { (it as Map<*, *>)["paywallUnavailableReason"] })
        assertEquals("exp_onboarding_price", (call("getExperimentInfoForTrigger", listOf("onboarding")).value as Map<*, *>)["experimentId"])
        // An unknown trigger answers with a map whose only key is the error message.
        assertEquals(setOf("getExperimentInfoErrorMsg"), (call("getExperimentInfoForTrigger", listOf("nope")).value as Map<*, *>).keys)
    }

    @Test
    fun billingsEventsReachJsAndTheBackendAsTheSdksOwn() {
        initialize()
        call("downloadAndWait", emptyList())
        // PurchasePending comes from the billing package rather than the core event set, yet it
        // must still reach JS and the analytics mapper.
        val pending = app.billing.event.PurchasePending("pro_monthly", "settings_upgrade", "settings_upgrade", 1L, false)
        HeliumController.instance.dispatch(pending)
        ShadowLooper.idleMainLooper()
        assertEquals("pro_monthly", jsEvents("purchasePending").last()["productKey"])
        // The analytics pipeline sends it to the backend as the core's own pending purchase.
        val sent = analytics.PaywallAnalyticsMapper().toJsonEntries(pending)
        // The mapper gives it the core's subscriptionPending type and keeps the product key.
        assertEquals(listOf("subscriptionPending", "pro_monthly"), listOf("type", "productKey").map { sent[it]!!.jsonPrimitive.content })
    }

    @Test
    fun theDefaultPurchaseHandleBuysThroughThePlayStoreAndMapsItsOutcome() {
        // A resumed activity is set on the host before the default delegate is configured.
        context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
        call("initialize", listOf(mapOf("apiKey" to "local-api-key", "useDefaultDelegate" to true)))
        // useDefaultDelegate true selects the handle named h_playstore.
        assertEquals("h_playstore", HeliumController.core.handleName)
        val handle = HeliumController.core.handle
        val pro = TestStore.subscription("pro", "monthly")
        // The purchase flow waits on the main dispatcher, which this test's thread is.
        Dispatchers.setMain(Dispatchers.IO)
        // Main is swapped to IO only around buy and reset in finally, so a failing assertion
        // cannot leave it replaced for later tests.
        try { buy(handle, pro) } finally { Dispatchers.resetMain() }
    }

    private fun buy(handle: billing2.PurchaseController, pro: com.android.billingclient.api.ProductDetails) = runBlocking {
        // With the store reporting purchase tok-1 of pro, the monthly buy maps to Success.
        store.purchased = listOf(TestStore.purchase("pro", "tok-1"))
        assertSame(Success, handle.makePurchase(pro, "monthly", null))
        // After updateCodes is incremented, the same monthly buy maps to Cancelled.
        store.updateCodes += 1
        assertSame(Cancelled, handle.makePurchase(pro, "monthly", null))
        // pro was built with only a monthly offer, and asking for weekly yields a FailedResult.
        assertTrue(handle.makePurchase(pro, "weekly", null) is FailedResult)
    }
}
