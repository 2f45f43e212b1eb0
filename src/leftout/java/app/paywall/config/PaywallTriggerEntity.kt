package app.paywall.config

import kotlinx.serialization.json.JsonObject
import paywall.loading.BackgroundPair

/**
 * Equality compares every field, so the store's merge drops only exact duplicates, never two
 * entries that merely share a trigger.
 */
data class PaywallTriggerEntity(
    val paywallID: Int,
    val trigger: String,
    val templateName: String?,
    val uuid: String?,
    val additionalPaywallFields: JsonObject?,
    val experimentInfo: JsonObject?,
    val products: List<PaywallProduct>,
    val uiBackground: BackgroundPair?,
    val bundle: BundleResult2,
    val shouldShow: Boolean,
    val shouldEnableScroll: Boolean,
    val experimentID: String?,
    val isFallback: Boolean,
    val stripeLocalizedPrices: Map<PaywallPriceID, Price>
)  {
    fun hasProducts(): Boolean {
        return products.isNotEmpty()
    }

    fun hasStripeLocalizedPrices(): Boolean {
        return stripeLocalizedPrices.isNotEmpty()
    }
}
