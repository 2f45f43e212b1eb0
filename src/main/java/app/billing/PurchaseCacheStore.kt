/*
 * Declares a purchase store that is also an EventListener; it buys a product by its details or
 * by id, names its store, restores purchases and saves the selected product id. It is the SDK's
 * purchase handle (PurchaseController) under this generation's member names.
 */
package app.billing

import app.paywall.FailedResult
import app.paywall.PaywallBase

import billing.ProductDetails

import billing2.PurchaseController

interface PurchaseCacheStore : PurchaseController {
    suspend fun fetchPurchaseRecord(productDetails: ProductDetails, basePlanId: String?, offerId: String?): PaywallBase

    suspend fun findPurchase(productId: String): FailedResult

    fun getStoreName(): String

    suspend fun loadPurchases(): Boolean

    fun savePurchaseId(productId: String)

    override val connectionStatus: String get() = getStoreName()

    override suspend fun makePurchase(productDetails: ProductDetails, basePlanId: String?, offerId: String?) =
        fetchPurchaseRecord(productDetails, basePlanId, offerId)

    override suspend fun makePurchaseByProductId(productId: String): PaywallBase = findPurchase(productId)

    override suspend fun fetchProducts(): Any? = loadPurchases()
}
