/*
 * Turns the backend's initialize response into the SDK's trigger entities and names each trigger's
 * bundle.
 */
package paywall.mapping

import app.paywall.config.BundleResult2
import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse

interface EntityMapper {
    fun mapTriggerBundles(response: InitializeSDKApiResponse): Map<String, BundleResult2>

    fun extractBundleName(bundleUrl: String): String?

    fun createPaywalls(
        response: InitializeSDKApiResponse,
        paywallBundles: Map<String, BundleResult2>,
        isLocal: Boolean,
    ): List<PaywallTriggerEntity>
}
