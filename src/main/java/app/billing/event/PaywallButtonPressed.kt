/*
 * A call-to-action button of the paywall was pressed.
 */
package app.billing.event

data class PaywallButtonPressed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val buttonName: String,
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
