/*
 * The paywall was dismissed by the user; isDismissAll tells a dismiss-all from a single dismiss.
 */
package app.billing.event

data class PaywallDismissed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val isDismissAll: Boolean,
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
