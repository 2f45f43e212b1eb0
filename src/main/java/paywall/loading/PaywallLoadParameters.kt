/*
 * Holds the inputs for one paywall load: trigger, time budget, presentation mode, optional custom
 * traits and two flags.
 */
package paywall.loading

import kotlinx.serialization.json.JsonElement

data class PaywallLoadParameters(
    val trigger: String,
    val isSecondTry: Boolean,
    val embedded: Boolean,
    val loadingBudgetInMs: Long,
    val customPaywallTraits: Map<String, JsonElement>?,
    val dontShowIfAlreadyEntitled: Boolean,
)
