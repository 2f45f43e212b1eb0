/*
 * The paywall was held back by the workflow's targeting.
 */
package app.paywall.webview

object TargetingHoldout : PaywallMarker()
