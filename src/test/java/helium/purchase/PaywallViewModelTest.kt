/*
 * Builds the purchase view model over the real billing objects, with TestStore as the store, an
 * entitlement source that reports nothing, and a host that records the commands it receives, then
 * checks each purchase path's outcome and emitted events. Manager events land in events, host
 * commands in commands and completion results in results, while the session holder feeds the
 * trigger entity to the view model through value providers. Main is set to IO so that main-bound
 * work can run while the test thread blocks in runBlocking. The After hook resets the store, both
 * return URLs, debug mode and the test purchase handler.
 */
package helium.purchase

import android.app.Activity
import android.net.Uri
import android.util.Base64
import app.billing.EntitlementsSync
import app.billing.PlayBillingRepository
import app.billing.TestStore
import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.config.BundleResult2
import app.paywall.config.PaywallTriggerEntity
import paywall.webview.PurchaseResult as PurchaseOutcome
import app.util2.DataHolder
import billing2.PurchaseRecordCache
import com.lorreria.lorreria.AppTestRunner
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.ui.PaywallManagerImpl
import helium.HeliumTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import paywall.SessionValueProvider
import paywall.event.PaymentProcessor
import paywall.event.PaywallEvent
import paywall.event.PurchaseCancelled
import paywall.event.PurchaseFailed
import paywall.event.PurchasePendingEvent
import paywall.event.PurchasePressedEvent
import paywall.event.PurchaseRestoreFailedEvent
import paywall.event.PurchaseRestoredEvent
import paywall.event.PurchaseSucceededEvent
import paywall.event.PurchasedEvent
import paywall.event.RestoredEvent
import sdk.RestoreTracker

@RunWith(AppTestRunner::class)
class PaywallViewModelTest {
    /**
     * JUnit creates a new instance for each test, so this activity and the lists below start fresh
     * every time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val logger = logging.Logger.default()
    private val events = mutableListOf<PaywallEvent>()
    private val commands = mutableListOf<PurchaseOptions>()
    private val results = mutableListOf<Any?>()
    private val session = EventStateHolder()

    @Before fun mainOnIo() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() {
        Dispatchers.resetMain()
        TestStore.reset()
        HeliumController.settings.successUrl.set(null)
        HeliumController.settings.cancelUrl.set(null)
        HeliumController.settings.isDebugMode = false
        HeliumTesting.purchaseHandler = null
    }

    /** The view model as paywall/WebViewBindingCoroutine builds it, over the built billing objects. */
    private fun viewModel(entity: PaywallTriggerEntity? = null): PaywallViewModel {
        // The session state carries the optional trigger entity, and the three
        // SessionValueProviders all read from this one session.
        session.state = PaywallSession("s-1", "onboarding", false, entity)
        val sync = EntitlementsSync(app.billing.BillingManager.getInstance(activity), PurchaseRecordCache(null), logger)
        // The repository reaches the store only through the TestStore.provider lambda, each time
        // it asks for one.
        val repo = PlayBillingRepository({ TestStore.provider(activity) }, logger, null, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        // Reports no subscription and no entitlement for any trigger.
        val entitlements = object : EntitlementSource {
            override suspend fun hasAnyActiveSubscription() = false
            override suspend fun hasAnyEntitlement(forceRefresh: Boolean) = false
            override fun getCachedEntitlementForPaywall(trigger: String): Boolean? = null
            override suspend fun hasEntitlementForPaywall(trigger: String?): Boolean? = null
        }
        val loader = PaywallManagerImpl(activity, logger, sync, { events += it }, entitlements, RestoreTracker())
        val host = object : PurchaseFlow { override fun handleCommand(command: PurchaseOptions) { commands += command } }
        return PaywallViewModel(
            activity.applicationContext, "onboarding", SessionValueProvider(session, 0), repo, logger, sync, false,
            SessionValueProvider(session, 1), SessionValueProvider(session, 2), DataHolder(loader, session, host) { results += it },
        )
    }

    /**
     * Builds an "onboarding" entity offering product "pro"; a non-null bundleUrl goes under
     * webPaywallBundleUrl, and a non-null stripe id gets one price entry, otherwise the price map
     * is empty.
     */
    private fun entity(stripe: String?, bundleUrl: String?) = PaywallTriggerEntity(
        1, "onboarding", "tpl", "uuid-1", bundleUrl?.let { buildJsonObject { put("webPaywallBundleUrl", JsonPrimitive(it)) } },
        null, listOf("pro"), null, BundleResult2.Html("b1", "<html/>"), true, true, null, false,
        stripe?.let { mapOf(it to LocalizedPriceData("$1", "USD", 1.0, "$")) }.orEmpty(),
    )

    /**
     * The product is selected first, and makePurchase2 then buys the selection.
     */
    private suspend fun buy(vm: PaywallViewModel, productId: String): PurchaseOutcome {
        vm.selectProduct2(productId)
        return vm.makePurchase2()
    }

    @Test
    fun aPaidStorePurchaseSucceedsAndIsDeliveredAsTheEntitlement() = runBlocking {
        val store = TestStore.install(activity)
        store.details += TestStore.subscription("pro", "monthly")
        store.purchased = listOf(TestStore.purchase("pro", "tok-1"))
        val vm = viewModel()
        // The product id joins the product and plan given to subscription with a colon, "pro" and
        // "monthly" giving "pro:monthly".
        assertEquals(PurchaseOutcome.Purchased, buy(vm, "pro:monthly"))
        assertTrue(events[0] is PurchasePressedEvent)
        val succeeded = events[1] as PurchaseSucceededEvent
        assertEquals("pro:monthly", succeeded.productId)
        assertEquals(listOf("GPA.tok-1", "tok-1"), listOf(succeeded.orderId, succeeded.purchaseToken))
        assertEquals(PaymentProcessor.PlayStore, succeeded.paymentProcessor)
        assertEquals(2, events.size)
        // The sleep and the looper idle let the work handleCompletion starts reach results and
        // commands before they are read.
        vm.handleCompletion()
        Thread.sleep(200)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(succeeded, (results.single() as PurchasedEvent).event)
        assertEquals(listOf(PurchaseOptions(success = true)), commands)
    }

    @Test
    fun theStoresAnswersMapToOutcomesAndTheirEvents() = runBlocking {
        // No Play Store on this host: the lookup can't complete, and the purchase fails.
        assertEquals(PurchaseOutcome.Failed, buy(viewModel(), "pro:monthly"))
        assertTrue((events.last() as PurchaseFailed).error!!.startsWith("Could not load product pro:monthly right now (temporary)."))
        // Once a store is installed it answers, so the next failure comes from an unknown product.
        val store = TestStore.install(activity)
        // A product the store doesn't know.
        events.clear()
        assertEquals(PurchaseOutcome.Failed, buy(viewModel(), "ghost"))
        assertTrue(events[0] is PurchasePressedEvent)
        assertTrue((events[1] as PurchaseFailed).error!!.startsWith("Could not find matching product for ghost."))
        // The user cancels in the store's sheet.
        store.details += TestStore.subscription("pro", "monthly")
        store.updateCodes += 1
        events.clear()
        val vm = viewModel()
        assertEquals(PurchaseOutcome.Cancelled, buy(vm, "pro:monthly"))
        assertTrue(events.last() is PurchaseCancelled)
        // A cancelled purchase leaves the view model without an entitlement.
        assertNull(vm.entitlement)
    }

    @Test
    fun aStripeProductGoesToWebCheckoutWhenThePaywallHasABundle() = runBlocking {
        // Both return URLs are set so that the web checkout can build its link.
        HeliumController.settings.successUrl.set("app://paid")
        HeliumController.settings.cancelUrl.set("app://cancelled")
        val vm = viewModel(entity("price_1", "https://pay.example/web?v=2"))
        assertEquals(PurchaseOutcome.Pending, buy(vm, "price_1"))
        assertEquals("price_1", (events.last() as PurchasePendingEvent).productId)
        // The checkout opens as a started activity whose data is the bundle URL; its own "v" query
        // parameter is kept.
        val opened = shadowOf(activity.application).nextStartedActivity.data!!
        assertEquals("2", opened.getQueryParameter("v"))
        // The ctx parameter is URL-safe Base64 of a JSON object holding the selection, the trigger
        // and the success URL, and no apiKey.
        val ctx = Json.parseToJsonElement(String(Base64.decode(opened.getQueryParameter("ctx"), Base64.URL_SAFE))).jsonObject
        assertEquals(listOf("price_1", "onboarding", "app://paid"), listOf("initialStripeSelection", "trigger", "successUrl").map { ctx[it]!!.toString().trim('"') })
        assertFalse("apiKey" in ctx)
        // Without the return URLs the web checkout fails, and no other strategy is tried.
        HeliumController.settings.successUrl.set(null)
        assertEquals(PurchaseOutcome.Failed, buy(vm, "price_1"))
        assertTrue((events.last() as PurchaseFailed).error!!.contains("URL"))
        // Without a bundle the Stripe product goes to the purchase delegate by id.
        assertEquals(PurchaseOutcome.Failed, buy(viewModel(entity("price_1", null)), "price_1"))
        assertEquals("makePurchaseByProductId not implemented", (events.last() as PurchaseFailed).error)
    }

    @Test
    fun restoreReportsItsOutcomeAndOnlyASuccessEntitles() = runBlocking {
        val store = TestStore.install(activity)
        val vm = viewModel()
        // With nothing owned, restore returns false, emits only the failure event and sets no
        // entitlement.
        assertFalse(vm.restorePurchases2())
        assertTrue(events.single() is PurchaseRestoreFailedEvent)
        assertNull(vm.entitlement)
        // A subscription owned under "subs" makes restore succeed, and the entitlement wraps the
        // same restored event that was emitted.
        store.owned["subs"] = listOf(TestStore.purchase("pro", "t5"))
        assertTrue(vm.restorePurchases2())
        val restored = events.last() as PurchaseRestoredEvent
        assertEquals(restored, (vm.entitlement as RestoredEvent).event)
    }

    @Test
    fun theTestPurchaseHandlerAnswersOnlyInDebugBuildsAndOnlyForThePaywallsProducts() = runBlocking {
        // The handler answers Success for every call it receives.
        HeliumTesting.purchaseHandler = { app.paywall.Success }
        // Not debuggable: the handler is ignored and the store (none here) answers.
        assertEquals(PurchaseOutcome.Failed, buy(viewModel(entity(null, null)), "pro"))
        HeliumController.settings.isDebugMode = true
        val vm = viewModel(entity(null, null))
        // In debug mode the handler answers for "pro", which is in the entity's product list.
        assertEquals(PurchaseOutcome.Purchased, buy(vm, "pro"))
        assertTrue(events.last() is PurchaseSucceededEvent)
        // "other" is not in that list, so the purchase fails with a message naming the id.
        assertEquals(PurchaseOutcome.Failed, buy(vm, "other"))
        assertTrue((events.last() as PurchaseFailed).error!!.startsWith("HeliumTesting.purchaseHandler invoked for unknown productId 'other'"))
    }
}
