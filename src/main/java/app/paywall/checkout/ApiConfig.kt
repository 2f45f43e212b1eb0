/*
 * A web payment provider as the checkout and entitlement code sees it: its key on the payment
 * API, its name, where its customer id and entitlement cache are kept, the ids of its products on
 * a paywall and the key that preselects one. resolve picks the provider that sells a product,
 * Stripe before Paddle.
 */
package app.paywall.checkout

import app.paywall.config.PaywallTriggerEntity
import paywall.event.PaymentProcessor as PaymentProvider

sealed class ApiConfig {
    abstract fun providerKey(): String

    abstract fun displayName(): String

    abstract fun storedCustomerId(): String?

    abstract fun saveCustomerId(customerId: String)

    abstract fun type(): PaymentProvider

    abstract fun customerIdKey(): String

    abstract fun cacheFileName(): String

    abstract fun productIds(entity: PaywallTriggerEntity): Set<String>

    abstract fun initialSelectionKey(): String

    companion object {
        fun resolve(entity: PaywallTriggerEntity, productId: String): ApiConfig? =
            listOf(StripeProvider, PaddleProvider).firstOrNull { productId in it.productIds(entity) }
    }
}
