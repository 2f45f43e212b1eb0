/*
 * The paywall was not shown because the user is already entitled to its products.
 */
package app.paywall.webview

object AlreadyEntitled : PaywallMarker()
