package app.paywall.webview

import paywall.event.PaywallSkipped
import result.PaywallResult

/**
 * Failure result with its [reason] and an optional skip event.
 */
data class Failure(
    val reason: PaywallMarker,
    val isEntitled: Boolean?,
    val skipEvent: PaywallSkipped?
) : PaywallResult()
