/*
 * Supplies the Paddle values that the shared checkout code reads through ApiConfig: endpoint key,
 * JSON key, cache file name, product ids, and the customer id kept in the fallback identity's
 * preferences.
 */
package app.paywall.checkout

import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.IdentityManager
import paywall.event.PaymentProcessor as PaymentProvider

/**
 * Paddle-specific checkout and entitlement configuration.
 */
internal object PaddleProvider : ApiConfig() {
    override fun providerKey(): String = "paddle"

    override fun displayName(): String = "Paddle"

    /**
     * Returns null when there are no preferences or no id has been saved.
     */
    override fun storedCustomerId(): String? {
        return IdentityManager.getOrCreateInstance()
                .preferences
                ?.getString("heliumPaddleCustomerId", null)
    }

    override fun saveCustomerId(customerId: String) {
        val preferences = IdentityManager.getOrCreateInstance().preferences
        if (preferences != null) {
            val editor = preferences.edit()
            // An empty id removes the stored key instead of saving an empty value.
            if (customerId.isEmpty()) {
                editor.remove("heliumPaddleCustomerId")
            } else {
                editor.putString("heliumPaddleCustomerId", customerId)
            }
            editor.apply()
        }
    }

    override fun type(): PaymentProvider = PaymentProvider.Paddle

    override fun customerIdKey(): String = "paddleCustomerId"

    override fun cacheFileName(): String = "helium_paddle_entitlements.json"

    override fun productIds(entity: PaywallTriggerEntity): Set<String> {
        // The web product id set wins when non-empty; otherwise the plain Paddle set is used.
        return entity.webPaddleProductIds.takeIf { it.isNotEmpty() } ?: entity.paddleProductIds
    }

    override fun initialSelectionKey(): String = "initialPaddleSelection"
}
