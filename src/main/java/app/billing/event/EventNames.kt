/*
 * The names under which the SDK's other files know the events of this package. The event model is
 * one: its root, its paywall events, the events this package does not declare, the listener and
 * the property mapper are the core's (paywall.event) under this package's names.
 */
package app.billing.event

typealias PaywallOpenEvent = PaywallOpen
typealias PaywallOpenFailedEvent = PaywallOpenFailed
typealias PaywallSkippedEvent = PaywallSkipped
typealias PaywallWebViewRenderedEvent = PaywallWebViewRendered
typealias PaywallsDownloadErrorEvent = PaywallsDownloadError
typealias PaywallsDownloadSuccessEvent = PaywallsDownloadSuccess
typealias PurchaseCancelledEvent = PurchaseCancelled
typealias PurchaseFailedEvent = PurchaseFailed

typealias TimedEvent = paywall.event.PaywallEvent
typealias PaywallEvent = paywall.event.EventWithName
typealias CustomPaywallAction = paywall.event.CustomPaywallActionEvent
typealias InitializeCalled = paywall.event.InitializeCalledEvent
typealias PaywallButtonPressed = paywall.event.PaywallButtonPressedEvent
typealias PaywallClose = paywall.event.PaywallCloseEvent
typealias PaywallDismissed = paywall.event.PaywallDismissedEvent
typealias UserAllocatedEvent = paywall.event.UserAllocatedEvent
typealias PaywallViewType = paywall.event.PaywallViewType
typealias HeliumEventListener = paywall.event.HeliumEventListener
typealias EventPropertiesMapper = paywall.event.EventPropertiesMapper
