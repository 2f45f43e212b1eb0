/*
 * Holds the inputs for one paywall load, including the loading budget in milliseconds and an
 * optional entitlement callback.
 */
package paywall

import paywall.event.PaywallViewType

data class PaywallLoadParameters(
    val trigger: String,
    val isSecondTry: Boolean,
    val viewType: PaywallViewType,
    val loadingBudgetInMs: Long,
    val customPaywallTraits: Map<*, *>?,
    val dontShowIfAlreadyEntitled: Boolean,
    val onEntitled: Function1<*, *>?
)
