/*
 * Events of one paywall's presentation: shown, not shown, skipped; and purchase outcomes the
 * presentation reports.
 */
package paywall.event

data class PaywallOpen(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val viewType: PaywallViewType,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val paywallUnavailableReason: String?,
) : EventWithName()

data class PaywallOpenFailed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val error: String?,
    val paywallUnavailableReason: String?,
) : EventWithName()

data class PaywallSkipped(val triggerName: String, override val timestamp: Long) : PaywallEvent()

data class PurchaseFailed(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
    val error: String?,
) : PurchaseEvent()
