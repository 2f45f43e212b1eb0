/*
 * The core's view of store products and entitlements: products are loaded through the billing
 * manager, entitlements are what the user's purchases grant (none without a purchase), and each
 * trigger's last known entitlement is kept across launches.
 */
package com.velnelia.paywall.core.billing

import android.content.Context
import billing2.BillingManager
import java.util.concurrent.ConcurrentHashMap
import logging.Logger

interface ProductsLoader {
    suspend fun hasAnyActiveSubscription(): Boolean

    suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean

    fun getCachedEntitlementForProducts(productIds: List<String>): Boolean?

    suspend fun hasEntitlementForProducts(productIds: List<String>): Boolean?

    suspend fun loadProducts(productIds: List<String>): Map<String, Any?>

    fun setOnUserStateRefreshed(callback: () -> Unit)
}

/** Product details already loaded, by product id. */
class ProductDetailsCache private constructor() {
    val products = ConcurrentHashMap<String, Any>()

    companion object {
        private val instance = ProductDetailsCache()

        fun getInstance(context: Context): ProductDetailsCache = instance
    }
}

class ProductsLoaderImpl(
    private val billingManager: BillingManager,
    private val cache: ProductDetailsCache,
    private val logger: Logger,
) : ProductsLoader {
    @Volatile private var onUserStateRefreshed: (() -> Unit)? = null
    @Volatile private var ownedProducts: Set<String>? = null

    override suspend fun hasAnyActiveSubscription(): Boolean = refreshOwned().isNotEmpty()

    override suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean =
        (if (forceRefresh) refreshOwned() else ownedProducts ?: refreshOwned()).isNotEmpty()

    override fun getCachedEntitlementForProducts(productIds: List<String>): Boolean? =
        ownedProducts?.let { owned -> productIds.any { it in owned } }

    override suspend fun hasEntitlementForProducts(productIds: List<String>): Boolean? =
        refreshOwned().let { owned -> productIds.any { it in owned } }

    override suspend fun loadProducts(productIds: List<String>): Map<String, Any?> {
        val missing = productIds.filter { !cache.products.containsKey(it) }
        if (missing.isNotEmpty()) cache.products.putAll(billingManager.queryProducts(missing))
        return productIds.associateWith { cache.products[it] }
    }

    override fun setOnUserStateRefreshed(callback: () -> Unit) {
        onUserStateRefreshed = callback
    }

    private suspend fun refreshOwned(): Set<String> {
        val owned = billingManager.queryOwnedProductIds()
        val changed = owned != ownedProducts
        ownedProducts = owned
        if (changed) onUserStateRefreshed?.invoke()
        logger.debug("Owned products: $owned")
        return owned
    }
}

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
