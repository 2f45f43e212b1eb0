/*
 * The core's view of store products and entitlements: products are loaded through the billing
 * manager, entitlements are what the user's purchases grant (none without a purchase), and each
 * trigger's last known entitlement is kept across launches.
 */
package com.velnelia.paywall.core.billing

import android.content.Context

interface ProductsLoader {
    suspend fun hasAnyActiveSubscription(): Boolean

    suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean

    fun getCachedEntitlementForProducts(productIds: List<String>): Boolean?

    suspend fun hasEntitlementForProducts(productIds: List<String>): Boolean?

    suspend fun loadProducts(productIds: List<String>): Map<String, Any?>

    fun setOnUserStateRefreshed(callback: () -> Unit)
}

/** The purchase records the loader reads its entitlements from (billing's cache). */
typealias ProductDetailsCache = billing2.PurchaseRecordCache

/** The loader is billing's entitlement sync: store products and the purchases that grant entitlements. */
typealias ProductsLoaderImpl = app.billing.EntitlementsSync

interface TriggerEntitlementCache {
    fun update(entitlements: Map<String, Boolean?>)

    fun get(trigger: String): Boolean?
}

/** Kept in the app's preferences; a trigger with no known answer is absent. */
class TriggerEntitlementCacheImpl(context: Context) : TriggerEntitlementCache {
    private val prefs = context.getSharedPreferences("helium_trigger_entitlements", Context.MODE_PRIVATE)

    override fun update(entitlements: Map<String, Boolean?>) {
        prefs.edit().apply {
            clear()
            entitlements.forEach { (trigger, entitled) -> if (entitled != null) putBoolean(trigger, entitled) }
        }.apply()
    }

    override fun get(trigger: String): Boolean? = if (prefs.contains(trigger)) prefs.getBoolean(trigger, false) else null
}
