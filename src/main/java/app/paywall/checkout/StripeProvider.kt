/*
 * Supplies the Stripe values that the shared checkout code reads through ApiConfig, keeping the
 * customer id in the fallback identity's preferences under its own key, separate from Paddle's.
 */
package app.paywall.checkout

import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.IdentityManager
import paywall.event.PaymentProcessor as PaymentProvider

/**
 * Stripe-specific checkout and entitlement configuration.
 */
internal object StripeProvider : ApiConfig() {
    override fun providerKey(): String = "stripe"

    override fun displayName(): String = "Stripe"

    override fun storedCustomerId(): String? {
        return IdentityManager.getOrCreateInstance()
                .preferences
                ?.getString("heliumStripeCustomerId", null)
    }

    override fun saveCustomerId(customerId: String) {
        val preferences = IdentityManager.getOrCreateInstance().preferences
        // Without preferences the id is dropped without any write.
        if (preferences != null) {
            val editor = preferences.edit()
            // An empty id clears the stored key.
            if (customerId.isEmpty()) {
                editor.remove("heliumStripeCustomerId")
            } else {
                editor.putString("heliumStripeCustomerId", customerId)
            }
            editor.apply()
        }
    }

    override fun type(): PaymentProvider = PaymentProvider.Stripe

    override fun customerIdKey(): String = "stripeCustomerId"

    override fun cacheFileName(): String = "helium_stripe_entitlements.json"

    override fun productIds(entity: PaywallTriggerEntity): Set<String> {
        // Product ids are the keys of the localized price map, so only products with a price entry
        // count.
        return entity.stripeLocalizedPrices.keys
    }

    override fun initialSelectionKey(): String = "initialStripeSelection"
}
