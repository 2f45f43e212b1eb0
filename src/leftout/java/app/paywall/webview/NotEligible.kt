package app.paywall.webview

import decision.PaywallDecision
import paywall.event.PaywallSkipped

/**
 * The paywall is not shown, for the given [reason].
 */
data class NotEligible(
    val reason: PaywallMarker,
    val isEntitled: Boolean?,
    val skipEvent: PaywallSkipped?
) : PaywallDecision()
