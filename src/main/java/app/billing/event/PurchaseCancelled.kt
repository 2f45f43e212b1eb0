/*
 * A PurchaseEvent, and so a PaywallEvent, which dispatch sends only to onPaywallEvent.
 */
package app.billing.event

data class PurchaseCancelled(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    override val timestamp: Long
) : PurchaseEvent(timestamp, triggerName, paywallName, isSecondTry, productId)
