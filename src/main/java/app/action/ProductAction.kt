/*
 * Wraps a paywall action as a button action printed as Product(action=...).
 */
package app.action

data class ProductAction(val action: PaywallAction) : ButtonAction {

    override fun toString(): String {
        return "Product(action=$action)"
    }
}
