package com.lorreria.lorreria.start

import android.app.Activity
import app.billing.BillingManager
import app.billing.EntitlementsSync
import app.billing.PlayBillingRepository
import app.paywall.checkout.EntitlementCaches
import billing2.PurchaseRecordCache
import helium.purchase.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

/**
 * Drives the billing part's jobs from the start command, on the launched activity, from the
 * system property "billing" (';'-separated): "purchase pro:monthly" looks the product up and buys
 * it, "restore" restores purchases, "entitled pro,coins" checks ownership, "checkout stripe" (or
 * paddle) fetches and caches the web checkout entitlements from the SDK's backend. With no Play
 * Store on this host the store answers unpaid.
 */
object BillingStart {
    fun run(activity: Activity) {
        val commands = System.getProperty("billing").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        if (commands.isEmpty()) return
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val repo = PlayBillingRepository({ app.billing.TestStore.provider(activity) }, logging.Logger.default(), null, scope)
        val sync = EntitlementsSync(BillingManager.getInstance(activity), PurchaseRecordCache.fromContext(activity), logging.Logger.default())
        EntitlementCaches.initialize(activity)
        commands.forEach { command ->
            println("billing> $command")
            val arg = command.substringAfter(' ', "")
            val result = runBlocking(Dispatchers.IO) {
                runCatching {
                    when (command.substringBefore(' ')) {
                        "purchase" -> when (val found = sync.fetchProduct(arg)) {
                            is Success -> repo.fetchPurchaseRecord(found.product.productDetails, found.product.basePlanId, found.product.offerId)
                            else -> found
                        }
                        "restore" -> repo.loadPurchases()
                        "entitled" -> sync.isAnyProductOwned(arg.split(','))
                        "checkout" -> (if (arg == "paddle") EntitlementCaches.paddleCache else EntitlementCaches.stripeCache)!!.loadEntitlements()
                        else -> "unknown command"
                    }
                }.getOrElse { "threw $it" }
            }
            println("  $result")
        }
    }
}
