/*
 * The paywall was closed.
 */
package app.billing.event

data class PaywallClose(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
