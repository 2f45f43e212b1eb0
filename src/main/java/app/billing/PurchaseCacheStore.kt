/*
 * Declares a purchase store that is also an EventListener; it buys a product by its details or
 * by id, names its store, restores purchases and saves the selected product id.
 */
package app.billing

import app.paywall.FailedResult
import app.paywall.PaywallBase

import billing.ProductDetails

import paywall.event.EventListener

interface PurchaseCacheStore : EventListener {
    suspend fun fetchPurchaseRecord(productDetails: ProductDetails, basePlanId: String?, offerId: String?): PaywallBase

    suspend fun findPurchase(productId: String): FailedResult

    fun getStoreName(): String

    suspend fun loadPurchases(): Boolean

    fun savePurchaseId(productId: String)
}
