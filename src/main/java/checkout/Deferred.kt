/*
 * Checkout result that carries only the product id and no status.
 */
package checkout

data class Deferred(val productId: String) : CheckoutResult()
