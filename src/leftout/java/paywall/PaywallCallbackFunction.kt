/*
 * Dispatches on kind for PaywallLoader: 0 wraps its dispatchEvent in an event dispatcher, 1
 * promotes LOADING to LOADED, and any other value returns the purchase config as
 * RestorePurchaseConfig.
 */
package paywall

import app.paywall.PaywallEventDispatcher
import app.paywall.RestorePurchaseConfig
import paywall.state.PaywallLoadState

class PaywallCallbackFunction(val owner: PaywallLoader, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val owner = owner
            PaywallEventDispatcher(owner::dispatchEvent)
        }
        1 -> {
            val lockState = owner.stateFlow
            // Only LOADING advances; every other state is left as it is.
            if (lockState.value == PaywallLoadState.LOADING) {
                lockState.value = PaywallLoadState.LOADED
            }
            Unit
        }
        else -> {
            val supplier = owner.purchaseConfig.value
            supplier as RestorePurchaseConfig
        }
    }
}
