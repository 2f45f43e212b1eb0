/*
 * What one config download sends: the API key, the SDK version, the user's context, the stored
 * experiment allocations and the ids of bundles already cached.
 */
package app.paywall.fetch

import com.velnelia.paywall.core.identity.model.CodableUserContext
import kotlinx.serialization.json.JsonObject

data class PaywallFetchRequest(
    val apiKey: String,
    val sdkVersion: String,
    val userContext: CodableUserContext,
    val experimentAllocationHistory: JsonObject,
    val cachedKeys: List<String>,
)

/** The response a fetch ends with, and what was gathered with it. */
data class ProcessedResponse(
    val response: com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse,
    val fallbackReason: app.paywall.config.FallbackResult?,
    val triggerBundles: Map<String, app.paywall.config.BundleResult2>? = null,
    val productsResult: app.paywall.ProductsLoadingResult? = null,
)
