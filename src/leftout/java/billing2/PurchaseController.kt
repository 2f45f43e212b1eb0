package billing2

import com.android.billingclient.api.ProductDetails
import event.PaywallEventListener
import app.billing.event.TimedEvent
import paywall.PurchaseOutcome

interface PurchaseController : PaywallEventListener {
    val connectionStatus: String
    suspend fun makePurchase(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseOutcome
    /**
     * By default this returns a failure instead of throwing, so callers always get a result to
     * handle.
     */
    suspend fun makePurchaseByProductId(productId: String): PurchaseOutcome =
        PurchaseOutcome.FailureResult(UnsupportedOperationException("makePurchaseByProductId not implemented"))

    suspend fun fetchProducts(): Any?

    fun isPurchased(productId: String): Boolean = false

    /**
     * Events are ignored unless an implementation overrides this.
     */
    override fun onEvent(event: TimedEvent) {}

    fun endConnection() {}
}
