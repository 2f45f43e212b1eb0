/*
 * A listener that passes only EventWithName events to the handler and silently drops every other
 * event type.
 */
package paywall.event

import app.paywall.bridge.PaywallActionHandler

internal class EventForwarder(val handler: PaywallActionHandler): EventListener {
    override fun onEvent(event: PaywallEvent) {
        if (event is EventWithName) {
            handler(event)
        }
    }
}
