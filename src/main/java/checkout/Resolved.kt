package checkout

import app.paywall.PaywallBase
import helium.purchase.HeliumAndroidProduct as PaywallProduct

/**
 * Final status of a checkout attempt.
 */
data class Resolved(
    val status: PaywallBase,
    val productResult: PaywallProduct?,
    val isCustomDelegateProduct: Boolean,
) : CheckoutResult()
