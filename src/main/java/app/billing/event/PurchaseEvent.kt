/*
 * Sealed base adding productId to PaywallEvent, so a when over its subclasses can be exhaustive.
 */
package app.billing.event

sealed class PurchaseEvent(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    open val productId: String
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
