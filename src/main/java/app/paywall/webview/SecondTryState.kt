/*
 * A second-try paywall could not be shown, for the reason its event type gives.
 */
package app.paywall.webview

import paywall.event.EventType

class SecondTryState(val eventType: EventType) : PaywallMarker()
