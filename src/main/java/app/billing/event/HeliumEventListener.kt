/*
 * The app's listener for the SDK's events. onPaywallEvent receives each event; onEvent, the entry
 * the SDK's dispatchers call, hands on to it unless a listener overrides it.
 */
package app.billing.event

interface HeliumEventListener {
    fun onPaywallEvent(event: TimedEvent)

    fun onEvent(event: TimedEvent) = onPaywallEvent(event)
}
