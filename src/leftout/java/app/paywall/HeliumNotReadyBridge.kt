/*
 * Answers purchase-store calls before the SDK is ready. Loading reports false, events and saved
 * ids are ignored and the store name is "unknown". Both purchase calls return a FailedResult
 * instead of throwing.
 */
package app.paywall

import app.billing.PurchaseCacheStore
import checkout.ProductPurchaseCallback
import checkout.PurchaseCallback
import helium.purchase.ProductTypeQuery
import billing.p_2
import paywall.event.PaywallEvent

/**
 * Placeholder PurchaseCacheStore used when the SDK is not yet initialized.
 */
class HeliumNotReadyBridge : PurchaseCacheStore {
    override fun loadPurchases(queryProductType: ProductTypeQuery?) = false
    /**
     * The callback is never invoked; the failure is only returned.
     */
    override fun fetchPurchaseRecord(productDetails: p_2?, productId: String?, offerToken: String?, callback: PurchaseCallback?) =
        FailedResult(IllegalStateException("Helium not initialized"))
    override fun onEvent(event: PaywallEvent) {}
    override fun getStoreName(): String = "unknown"
    override fun makePurchaseByProductId(productId: String?, callback: ProductPurchaseCallback?) =
        FailedResult(UnsupportedOperationException("makePurchaseByProductId not implemented"))
    override fun savePurchaseId(productId: String) {}
}
