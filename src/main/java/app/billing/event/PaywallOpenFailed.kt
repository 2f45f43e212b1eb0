/*
 * Records a failed paywall open with optional timings and error text; dispatch passes it to
 * onPaywallOpenFailed, then onPaywallEvent.
 */
package app.billing.event

data class PaywallOpenFailed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val error: String?,
    val paywallUnavailableReason: String?
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
