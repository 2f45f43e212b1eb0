package com.lorreria.lorreria.start

import android.app.Activity
import app.billing.BillingManager
import app.billing.EntitlementsSync
import app.billing.PurchaseFlow
import api.ApiRequest
import app.billing.PlayBillingRepository
import app.billing.PurchaseRestorer
import app.paywall.ActivityProvider
import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.checkout.EntitlementCaches
import app.paywall.checkout.FallbackDispatcher
import app.paywall.checkout.WebDispatcher
import billing2.PurchaseRecordCache
import com.android.billingclient.api.BillingFlowParams
import app.util2.DataHolder
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.ui.PaywallManagerImpl
import helium.purchase.PaywallViewModel
import helium.purchase.PurchaseFlow as PaywallHost
import helium.purchase.PurchaseOptions
import helium.purchase.Success
import paywall.SessionValueProvider
import paywall.event.PaywallEvent
import sdk.RestoreTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * Drives the billing part's jobs from the start command on the launched activity, from the system
 * property "billing" (';'-separated): "purchase pro:monthly" looks the product up in the store and,
 * when found, runs its purchase flow; "restore" restores in-app purchases and subscriptions;
 * "entitled pro,coins" checks ownership through the entitlement cache. With no Play Store on this
 * host the store answers unpaid. "web stripe" (or paddle) fetches the web checkout's entitlements
 * for the SDK's user from the payment API (the backend stand-in) through the SDK's cache, and
 * "sync stripe" sends the user's identity to the provider's customer; both need the SDK initialized.
 * "buy pro:monthly" selects the product in a paywall's view model (built as the paywall's web view
 * binding builds it) and runs its purchase through the checkout strategies, printing the outcome and
 * the events the paywall reports.
 */
object BillingStart {
    fun run(activity: Activity) {
        val commands = System.getProperty("billing").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        if (commands.isEmpty()) return
        val manager = BillingManager.getInstance(activity)
        val logger = logging.Logger.default()
        val sync = EntitlementsSync(manager, PurchaseRecordCache.fromContext(activity), logger)
        val restorer = PurchaseRestorer(manager, null, logger, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        commands.forEach { command ->
            println("billing> $command")
            val arg = command.substringAfter(' ', "")
            val result = runBlocking(Dispatchers.IO) {
                runCatching {
                    when (command.substringBefore(' ')) {
                        "purchase" -> when (val found = sync.fetchProduct(arg)) {
                            is Success -> PurchaseFlow().launchPurchaseFlow(manager, activity, BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(found.product.productDetails).build())).build())
                            else -> found
                        }
                        "buy" -> {
                            val events = mutableListOf<PaywallEvent>()
                            val vm = viewModel(activity, sync, logger, events)
                            vm.selectProduct2(arg)
                            "${vm.makePurchase2().javaClass.simpleName}, events ${events.map { it.javaClass.simpleName }}" +
                                events.filterIsInstance<paywall.event.PurchaseFailed>().joinToString("") { ": ${it.error}" }
                        }
                        "restore" -> listOf(restorer.queryInAppProducts(), restorer.querySubscriptions()).any { it }
                        "entitled" -> sync.isAnyProductOwned(arg.split(','))
                        "web" -> (if (arg == "paddle") EntitlementCaches.paddleCache else EntitlementCaches.stripeCache)!!.loadEntitlements()
                        "sync" -> ApiRequest.send(if (arg == "paddle") WebDispatcher.INSTANCE else FallbackDispatcher.INSTANCE)
                        else -> "unknown command"
                    }
                }.getOrElse { "threw $it" }
            }
            println("  $result")
        }
    }

    /** The view model as paywall/WebViewBindingCoroutine builds it, over the built billing objects. */
    private fun viewModel(activity: Activity, sync: EntitlementsSync, logger: logging.Logger, events: MutableList<PaywallEvent>): PaywallViewModel {
        val session = EventStateHolder(PaywallSession("start", "start_buy", false, null))
        val noEntitlements = object : EntitlementSource {
            override suspend fun hasAnyActiveSubscription() = false
            override suspend fun hasAnyEntitlement(forceRefresh: Boolean) = false
            override fun getCachedEntitlementForPaywall(trigger: String): Boolean? = null
            override suspend fun hasEntitlementForPaywall(trigger: String?): Boolean? = null
        }
        val loader = PaywallManagerImpl(activity, logger, sync, { events += it }, noEntitlements, RestoreTracker())
        val repo = PlayBillingRepository({ ActivityProvider.forActivity(activity) }, logger, null, CoroutineScope(Dispatchers.IO + SupervisorJob()))
        val host = object : PaywallHost { override fun handleCommand(command: PurchaseOptions) = println("  host: $command") }
        return PaywallViewModel(
            activity.applicationContext, "start_buy", SessionValueProvider(session, 0), repo, logger, sync, false,
            SessionValueProvider(session, 1), SessionValueProvider(session, 2), DataHolder(loader, session, host) { println("  entitled: $it") },
        )
    }
}
