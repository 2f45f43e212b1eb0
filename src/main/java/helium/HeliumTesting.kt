/*
 * Hooks an app sets in its debug builds to try a paywall without the store: purchaseHandler
 * answers a purchase of a product in place of the checkout, restoreHandler a restore. Both are
 * ignored unless the app is debuggable.
 */
package helium

import app.paywall.PaywallBase

object HeliumTesting {
    @Volatile
    var purchaseHandler: (suspend (productId: String) -> PaywallBase)? = null

    @Volatile
    var restoreHandler: (suspend () -> Boolean)? = null
}
