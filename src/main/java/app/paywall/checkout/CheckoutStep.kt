/*
 * Declares a checkout step that runs as a suspend call.
 */
package app.paywall.checkout

interface CheckoutStep {
    suspend fun execute()
}
