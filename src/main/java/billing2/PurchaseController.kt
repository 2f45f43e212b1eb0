/*
 * Declares the purchase operations a paywall relies on, and by extending the event listener also
 * receives its timed events.
 */
package billing2

import com.android.billingclient.api.ProductDetails
import app.paywall.FailedResult
import paywall.event.EventListener as PaywallEventListener
import app.billing.event.TimedEvent
import app.paywall.PaywallBase as PurchaseOutcome

interface PurchaseController : PaywallEventListener {
    val connectionStatus: String
    suspend fun makePurchase(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseOutcome
    /**
     * By default returns a FailedResult wrapping UnsupportedOperationException, so implementations
     * need not support buying by product ID.
     */
    suspend fun makePurchaseByProductId(productId: String): PurchaseOutcome =
        FailedResult(UnsupportedOperationException("makePurchaseByProductId not implemented"))

    suspend fun fetchProducts(): Any?

    fun isPurchased(productId: String): Boolean = false

    /**
     * Events are ignored and endConnection does nothing unless an implementation overrides them.
     */
    override fun onEvent(event: TimedEvent) {}

    fun endConnection() {}
}
