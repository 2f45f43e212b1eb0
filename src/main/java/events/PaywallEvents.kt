/*
 * The facade's names for the event model: a presentation's event handler is an EventListener, and
 * "not shown" is a PaywallOpenFailed.
 */
package events

typealias PaywallEventHandler = paywall.event.EventListener

typealias PaywallNotShownEvent = paywall.event.PaywallOpenFailed
