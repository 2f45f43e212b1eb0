/*
 * Syncs the customer with each payment provider enabled in the given flags, Paddle first and then
 * Stripe. For each provider, a stored customer id in preferences sends the request through
 * ApiRequest with that provider's dispatcher. Otherwise the cached entry executes, or
 * PaymentApiClient when there is no cached entry. Errors are logged and never rethrown.
 */
package app.paywall

import api.ApiRequest
import app.helium.util.HeliumSupport
import app.paywall.checkout.EntitlementCaches
import app.paywall.checkout.FallbackDispatcher
import app.paywall.checkout.PaymentApiClient
import app.paywall.checkout.PaymentProviderFlags
import app.paywall.checkout.WebDispatcher

internal class CustomerSyncTask(
    private val providers: PaymentProviderFlags,
) {
    suspend fun run() {
        // Flag 1 selects Paddle, flag 2 selects Stripe.
        if (providers.has(1)) syncPaddle()
        // This is not an else branch: with both flags set, both syncs run. A Paddle failure does
        // not stop Stripe, because each sync catches its own errors.
        if (providers.has(2)) syncStripe()
    }

    private suspend fun syncPaddle() {
        try {
            val prefs = HeliumSupport.currentOrDefault().preferences
            if (prefs?.getString("heliumPaddleCustomerId", null) != null) ApiRequest.send(WebDispatcher)
            else (EntitlementCaches.paddleCache ?: PaymentApiClient).execute()
        } catch (e: Throwable) {
            Helium.components.logger.log("Paddle customer sync failed: ${e.message}")
        }
    }

    private suspend fun syncStripe() {
        try {
            val prefs = HeliumSupport.currentOrDefault().preferences
            if (prefs?.getString("heliumStripeCustomerId", null) != null) ApiRequest.send(FallbackDispatcher)
            else (EntitlementCaches.stripeCache ?: PaymentApiClient).execute()
        } catch (e: Throwable) {
            Helium.components.logger.log("Stripe customer sync failed: ${e.message}")
        }
    }
}
