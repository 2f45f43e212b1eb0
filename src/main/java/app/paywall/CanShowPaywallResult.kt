/*
 * Carries a paywall show decision, its fallback flag and any unavailability reason.
 */
package app.paywall

import paywall.event.PaywallUnavailableReason as EventType

data class CanShowPaywallResult(
    val canShow: Boolean,
    val isFallback: Boolean?,
    val paywallUnavailableReason: EventType?
)
