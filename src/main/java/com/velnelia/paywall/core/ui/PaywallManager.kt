/*
 * The per-presentation side of the core: a manager holds the paywall it shows, forwards the
 * paywall's events to the core, and is told of the purchase delegate and restore texts.
 */
package com.velnelia.paywall.core.ui

import android.content.Context
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.api.RestorePurchaseConfig
import com.velnelia.paywall.core.billing.ProductsLoader
import logging.Logger
import paywall.event.PaywallEvent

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
}
