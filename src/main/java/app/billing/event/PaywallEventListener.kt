/*
 * Receives every event the SDK dispatches.
 */
package app.billing.event

interface PaywallEventListener {
    fun dispatch(event: TimedEvent)
}
