/*
 * The per-presentation side of the core: a manager holds the paywall it shows, forwards the
 * paywall's events to the core, and is told of the purchase delegate and restore texts. A
 * HeliumPaywallView makes one for each paywall it shows.
 */
package com.velnelia.paywall.core.ui

import android.content.Context
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.api.RestorePurchaseConfig
import com.velnelia.paywall.core.billing.ProductsLoader
import logging.Logger
import paywall.event.PaywallEvent
import app.paywall.PaywallSession
import com.velnelia.paywall.ui.PaywallEventTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.billing.EntitlementsSync
import app.paywall.webview.PaywallWebView
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.PaywallCoreImpl
import paywall.StringMatcher

/** A paywall on screen. */
fun interface ActivePaywall {
    fun dismiss()
}

interface PaywallManager {
    val activePaywall: ActivePaywall?

    companion object {
        @Volatile var appContext: Context? = null
            private set

        fun initialize(context: Context) {
            appContext = context
        }
    }
}

class PaywallManagerImpl(
    val context: Context,
    val logger: Logger,
    val paywallClient: ProductsLoader,
    val eventForwarder: (PaywallEvent) -> Unit,
    val purchaseDelegate: EntitlementSource,
    val restorePurchaseConfig: RestorePurchaseConfig,
) : PaywallManager {
    @Volatile override var activePaywall: ActivePaywall? = null

    // What the paywall's view and page read of their presentation: its events (observed by the
    // screen, then forwarded to the core), the paywall on screen and the one loading, whether it
    // is a second try, the load and timeout jobs, and who opens a second-try paywall.
    val eventTracker = PaywallEventTracker(eventForwarder)
    @Volatile var lastPaywall: PaywallSession? = null
    @Volatile var loadState: PaywallSession? = null
    var trackingEnabled = false
    var loadingJob: Job? = null
    var timeoutJob: Job? = null
    var secondTryListener: StringMatcher? = null

    // What the page's message handler and its binding (paywall/WebViewBindingCoroutine) read: the
    // web view, the app's context, the products loader, the scope the page's messages are handled
    // on, and the core that resolves triggers and paywalls.
    var webView: PaywallWebView? = null
    val appContext: Context get() = context
    val productsLoader: EntitlementsSync get() = paywallClient as EntitlementsSync
    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val paywallTriggerProvider: PaywallCoreImpl get() = HeliumController.instance as PaywallCoreImpl
}
