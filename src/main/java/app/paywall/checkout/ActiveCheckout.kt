package app.paywall.checkout

import app.paywall.analytics.PaywallObservabilityScope

/**
 * Records an open checkout together with its scope and the time it was opened.
 */
internal data class ActiveCheckout(
    val scope: PaywallObservabilityScope,
    val openedAtMillis: Long,
)
