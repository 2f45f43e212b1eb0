/*
 * The core's names for the event model (paywall.event).
 */
package com.velnelia.paywall.core.event

/**
 * Each alias only renames a paywall.event type, so core code and SDK code use the same classes.
 */
typealias HeliumEvent = paywall.event.PaywallEvent

typealias PaywallEventListener = paywall.event.HeliumEventListener

typealias InitializeCalledEvent = paywall.event.InitializeCalledEvent

typealias ConfigDownloadFailedEvent = paywall.event.PaywallsDownloadError

typealias ConfigDownloadSuccessEvent = paywall.event.PaywallsDownloadSuccess
