/*
 * Holds one paywall trigger's configuration: its id, trigger name, products, bundle, display
 * flags, experiment data and localized prices. Read-only aliases expose some fields under other
 * names, and two helpers report whether products or Stripe prices are present.
 */
package app.paywall.config

import com.velnelia.paywall.core.LocalizedPriceData
import kotlinx.serialization.json.JsonObject
import paywall.UiBackgroundResult

/**
 * As a data class, two entities whose fields are all equal compare and hash equal, which is what
 * lets the store's set drop exact duplicates while keeping entities that differ in any field.
 */
data class PaywallTriggerEntity(
    val paywallID: Int,
    val trigger: String,
    val templateName: String?,
    val uuid: String?,
    val additionalPaywallFields: JsonObject?,
    val experimentInfo: JsonObject?,
    val products: List<String>,
    val uiBackground: UiBackgroundResult?,
    val bundle: BundleResult2,
    val shouldShow: Boolean,
    val shouldEnableScroll: Boolean,
    val experimentID: String?,
    val isFallback: Boolean,
    val stripeLocalizedPrices: Map<String, LocalizedPriceData>,
    /** The trigger's Paddle products, and those sold through web checkout (as the later entity names them). */
    val paddleProductIds: Set<String> = emptySet(),
    val webPaddleProductIds: Set<String> = emptySet(),
    /** The haptic events the paywall enables (the trigger's productHapticsEnabled). */
    val configKeys: List<String> = emptyList(),
)  {
    val triggerName: String get() = trigger
    val productIds: List<String> get() = products
    val bundleInfo: BundleResult2 get() = bundle
    val experimentId: String? get() = experimentID

    fun hasProducts(): Boolean {
        return products.isNotEmpty()
    }

    fun hasStripeLocalizedPrices(): Boolean {
        return stripeLocalizedPrices.isNotEmpty()
    }
}
