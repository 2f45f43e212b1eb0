/*
 * The control panel's page cache (kind 3), shared by its page loader and its preview bundle load.
 * fetchPaywallPreviews needs the SDK initialized with an API key (IllegalStateException
 * otherwise), posts the key and the "android" platform to the backend's "paywall-previews" and
 * keeps the decoded answer. resolveBundleId finds a paywall's bundle URL in the last answer (its
 * second-try entry, else its first version), fails before any download when the URL holds no
 * bundle id, and pairs that id with the downloaded page.
 */
package app.pipeline

import api.ApiClient
import app.controlpanel.ControlPanelResponse
import app.paywall.checkout.PaymentApiClient
import com.velnelia.paywall.core.HeliumState
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class MultiTaskHelper(val kind: Int) {

    /** The last previews answer; null until the first fetch. */
    @Volatile
    var previews: ControlPanelResponse? = null

    suspend fun fetchPaywallPreviews(): ControlPanelResponse {
        val apiKey = HeliumState.apiKey?.takeIf { HeliumState.isInitialized() }
            ?: throw IllegalStateException("Helium is not initialized")
        val parameters = mapOf("apiKey" to apiKey, "platform" to "android")
        val body = ApiClient.json.encodeToString(MapSerializer(String.serializer(), String.serializer()), parameters)
        val response = withContext(Dispatchers.IO) { PaymentApiClient.postJson("paywall-previews", body) }
        return ApiClient.json.decodeFromString(ControlPanelResponse.serializer(), response).also { previews = it }
    }

    suspend fun resolveBundleId(paywallUuid: String): ResolvedBundle {
        val paywalls = (previews ?: fetchPaywallPreviews()).paywalls
        val bundleUrl = paywalls.firstNotNullOfOrNull { entry -> entry.secondTry?.takeIf { it.paywallUuid == paywallUuid }?.bundleUrl }
            ?: paywalls.firstOrNull { it.paywallUuid == paywallUuid }?.versions?.firstNotNullOfOrNull { it.bundleUrl }
            ?: throw IllegalArgumentException("No bundle URL for paywall $paywallUuid")
        val bundleId = bundleUrl.substringAfterLast('/').substringBeforeLast('.')
        require(bundleId.isNotBlank()) { "Bundle URL does not contain a valid bundle id: $bundleUrl" }
        val content = withContext(Dispatchers.IO) { URL(bundleUrl).readText() }
        return ResolvedBundle(bundleId, content)
    }

    /** A resolved bundle: its id (triggerName, as the preview installs it) and its page. */
    data class ResolvedBundle(val triggerName: String, val bundleJson: String)
}
