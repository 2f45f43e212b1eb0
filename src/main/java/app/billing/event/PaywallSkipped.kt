/*
 * A plain TimedEvent, not a PaywallEvent, so dispatch invokes no callback for it.
 */
package app.billing.event

data class PaywallSkipped(
    val triggerName: String,
    override val timestamp: Long
) : TimedEvent(timestamp)
