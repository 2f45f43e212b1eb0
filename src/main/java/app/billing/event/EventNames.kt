/*
 * The names under which the SDK's other files know the events of this package.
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
