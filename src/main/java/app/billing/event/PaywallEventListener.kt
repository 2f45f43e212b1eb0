/*
 * Receives every event the SDK dispatches; as one of the dispatcher's listeners it is told first.
 */
package app.billing.event

interface PaywallEventListener : HeliumEventListener {
    fun dispatch(event: TimedEvent)

    override fun onPaywallEvent(event: TimedEvent) = dispatch(event)
}
