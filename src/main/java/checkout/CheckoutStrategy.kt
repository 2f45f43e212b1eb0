/*
 * One way of buying a paywall product. checkout returns a terminal result, or null to let the
 * next strategy of the chain try.
 */
package checkout

interface CheckoutStrategy {
    suspend fun checkout(productId: String): CheckoutResult?
}
