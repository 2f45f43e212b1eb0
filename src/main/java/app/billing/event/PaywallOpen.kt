/*
 * Records a paywall being shown, with its view type and nullable load timings; dispatch hands it
 * to onPaywallOpen, then onPaywallEvent.
 */
package app.billing.event

data class PaywallOpen(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val viewType: PaywallViewType,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val paywallUnavailableReason: String?,
) : PaywallEvent(timestamp, triggerName, paywallName, isSecondTry)
