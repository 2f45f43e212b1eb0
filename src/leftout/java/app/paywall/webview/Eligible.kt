package app.paywall.webview

import decision.PaywallDecision

/**
 * A paywall should be shown.
 */
data class Eligible(val isEntitled: Boolean?) : PaywallDecision()
