/*
 * A purchase that failed, with an optional error message; dispatch sends it only to
 * onPaywallEvent.
 */
package app.billing.event

data class PurchaseFailed(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
    val error: String?
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId)
