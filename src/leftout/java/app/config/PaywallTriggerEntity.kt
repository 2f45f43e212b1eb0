/*
 * Describes the paywall a trigger resolves to. It gathers the paywall ID, template, bundle,
 * product IDs, experiment data, localized Stripe prices, Paddle product ID sets, display flags and
 * presentation style, so one value carries everything needed to show it.
 */
package app.config

import app.paywall.PresentationStyle
import kotlinx.serialization.json.JsonObject
import paywall.UiBackgroundResult

data class PaywallTriggerEntity(
    val paywallID: Int,
    val trigger: String,
    val templateName: String?,
    val uuid: String?,
    val additionalPaywallFields: JsonObject?,
    val experimentInfo: JsonObject?,
    val products: List<String?>,
    val uiBackground: UiBackgroundResult?,
    val bundle: BundleContent,
    val shouldShow: Boolean,
    val shouldEnableScroll: Boolean,
    val experimentID: String?,
    val isFallback: Boolean,
    val stripeLocalizedPrices: Map<String, String?>,
    val paddleProductIds: Set<String>,
    val webPaddleProductIds: Set<String>,
    val productHapticsEnabled: List<Boolean>,
    val presentationStyle: PresentationStyle?,
) {
    /**
     * True if either Paddle set has an entry; with both sets empty it returns false.
     */
    fun hasPaddleProductIds(): Boolean {
        return paddleProductIds.isNotEmpty() || webPaddleProductIds.isNotEmpty()
    }
}
