/*
 * Builds a web checkout URL for a paywall trigger, opens it in the system browser and reports the
 * outcome through observability events. startCheckoutFlow emits a start event and checks the
 * configured success and cancel URLs and the trigger's bundle URL. It then packs purchase context
 * into a Base64 JSON query parameter and launches the browser. Every exit path, failure or
 * success, goes through emitResolved once, so each started flow gets exactly one resolved event
 * with its duration. A successful open also records an ActiveCheckout on the provider's
 * dispatcher.
 */
package checkout

import analytics.Analytics.AnalyticsManager as AnalyticsHolder
import analytics.SegmentAnalytics
import com.velnelia.paywall.core.analytics.HeliumPaywallLoggedEvent as PaywallLoggedEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.velnelia.paywall.core.HeliumController as PaywallSdk
import com.velnelia.paywall.core.HeliumState
import app.paywall.PaywallSession
import com.velnelia.paywall.core.IdentityManager as UserIdentity
import app.paywall.config.PaywallTriggerEntity
import app.paywall.checkout.ActiveCheckout
import app.paywall.checkout.ApiConfig as PaymentProviderConfig
import app.paywall.checkout.BrowserOpenException
import app.paywall.checkout.CheckoutUrlBuildException
import app.paywall.checkout.FallbackDispatcher
import app.paywall.checkout.MissingCheckoutUrlException
import app.paywall.checkout.MissingWebBundleException
import app.paywall.checkout.PaddleProvider
import app.paywall.checkout.PaywallException as WebCheckoutError
import app.paywall.checkout.StripeProvider
import app.paywall.checkout.WebDispatcher
import paywall.event.PurchaseSucceededEvent
import kotlin.text.Charsets
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import app.paywall.analytics.ObservabilityAnalytics
import app.paywall.analytics.PaywallObservabilityScope
import app.paywall.analytics.WebCheckoutBrowserOpenAttempted
import app.paywall.analytics.WebCheckoutFlowResolved
import app.paywall.analytics.WebCheckoutFlowStarted
import observability.WebCheckoutResolutionStatus

object StartCheckoutFlow {

    /**
     * Reads the web paywall bundle URL from the trigger entity's additional params.
     */
    fun webPaywallBundleUrl(entity: PaywallTriggerEntity): String? =
        (entity.additionalPaywallFields?.get("webPaywallBundleUrl") as? JsonPrimitive)?.contentOrNull

    /**
     * Opens the web checkout page in the system browser.
     *
     * Fails when the success/cancel URLs or the bundle URL are missing, when the checkout
     * URL cannot be built, or when no activity can open it.
     */
    fun startCheckoutFlow(
        context: Context,
        productKey: String,
        triggerName: String,
        paywallTemplateName: String,
        storeKit2Setting: Boolean,
        provider: PaymentProviderConfig,
        entity: PaywallTriggerEntity,
        paywallSession: PaywallSession?
    ): Result<Unit> {
        // The same scope is attached to every event of this flow and to the stored ActiveCheckout,
        // so they share session, trigger and paywall ids; sessionId is null when no session is
        // passed.
        val obsScope = PaywallObservabilityScope(
            sessionId = paywallSession?.sessionId,
            trigger = triggerName,
            paywallUUID = entity.uuid,
        )
        // Taken before any validation, so durationMs in the resolved event also covers flows that
        // fail early.
        val flowStartMs = System.currentTimeMillis()
        ObservabilityAnalytics.trackEvent(
            WebCheckoutFlowStarted(
                provider = provider.providerKey(),
                productKey = productKey,
            ),
            obsScope,
        )

        val config = PaywallSdk.settings
        val successUrl = config.successUrl.get()
        val cancelUrl = config.cancelUrl.get()

        // isNullOrEmpty rejects empty strings as well as null, so a blank configured URL fails
        // here before anything is encoded.
        if (successUrl.isNullOrEmpty() || cancelUrl.isNullOrEmpty()) {
            val err: Result<Unit> = Result.failure(MissingCheckoutUrlException.INSTANCE)
            emitResolved(provider, productKey, obsScope, flowStartMs, err)
            return err
        }

        val bundleUrl = webPaywallBundleUrl(entity)
        // Failures are reported and returned rather than thrown, and the flow stops before the
        // browser is touched.
        if (bundleUrl == null) {
            val err: Result<Unit> = Result.failure(MissingWebBundleException.INSTANCE)
            emitResolved(provider, productKey, obsScope, flowStartMs, err)
            return err
        }

        // Stamped with the current time and given two null fields; this event is only used to
        // build the analytics payload below.
        val purchaseEvent = PurchaseSucceededEvent(
            productKey,
            triggerName,
            paywallTemplateName,
            System.currentTimeMillis(),
            storeKit2Setting,
            null,
            null,
            provider.type(),
        )
        // With no tracker registered, analytics stays null and the context has no analytics key.
        val analytics = (AnalyticsHolder.getInstance() as? SegmentAnalytics)?.let { tracker ->
            Json.encodeToJsonElement(
                PaywallLoggedEvent.serializer(),
                tracker.buildLoggedEvent(purchaseEvent, paywallSession),
            ) as JsonObject
        }

        val ctx = buildJsonObject {
            if (analytics != null) {
                put("analytics", analytics)
            }
            // The key comes from the provider config, so the product id is sent under a
            // provider-specific name.
            put(provider.initialSelectionKey(), productKey)
            put("trigger", triggerName)
            put("successUrl", successUrl)
            put("cancelUrl", cancelUrl)
            put("paymentFailureUrl", cancelUrl)
            val organizationId = UserIdentity.getOrCreateInstance().organizationId
            if (organizationId != null) {
                put("organizationId", organizationId)
            }
            val apiKey = HeliumState.apiKey ?: ""
            val identity = UserIdentity.getOrCreateInstance()
            // userId prefers the custom user id and falls back to the persistent id; a missing
            // rcUserId or customer id becomes an empty string rather than being dropped, and
            // appTransactionId is always empty.
            val params = mapOf(
                "apiKey" to apiKey,
                "userId" to (identity.getStoredUserId() ?: identity.persistentUserId),
                "rcUserId" to (identity.revenueCatAppUserId ?: ""),
                provider.customerIdKey() to (provider.storedCustomerId() ?: ""),
                "heliumPersistentId" to identity.persistentUserId,
                "appTransactionId" to "",
            )
            // The API key is never sent to the checkout page.
            params.filterKeys { it != "apiKey" }.forEach { (key, value) ->
                put(key, value)
            }
        }

        // The flags keep the value usable in a URL: no line breaks, - and _ instead of + and /,
        // and no trailing =. For example, 4 bytes of JSON encode to 6 characters instead of 8.
        val encoded = Base64.encodeToString(
            ctx.toString().toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING,
        )

        // appendQueryParameter percent-encodes the value and keeps any query already on the bundle
        // URL; any exception while parsing or building is turned into CheckoutUrlBuildException.
        val browserUrl = try {
            Uri.parse(bundleUrl)
                .buildUpon()
                .appendQueryParameter("ctx", encoded)
                .build()
                .toString()
        } catch (e: Exception) {
            null
        }
        if (browserUrl == null) {
            val err: Result<Unit> = Result.failure(CheckoutUrlBuildException.INSTANCE)
            emitResolved(provider, productKey, obsScope, flowStartMs, err)
            return err
        }

        val opened = openInBrowser(context, browserUrl)
        ObservabilityAnalytics.trackEvent(
            WebCheckoutBrowserOpenAttempted(
                provider = provider.providerKey(),
                success = opened.isSuccess,
            ),
            obsScope,
        )

        if (opened.isSuccess) {
            // Each checkout is recorded on the request bound to its provider; this runs only
            // after a successful open, so a failed launch leaves the dispatcher's previous value
            // in place.
            val target = when (provider) {
                PaddleProvider -> WebDispatcher.INSTANCE
                StripeProvider -> FallbackDispatcher.INSTANCE
            }
            target.pendingCheckout.set(ActiveCheckout(obsScope, System.currentTimeMillis()))
        }

        emitResolved(provider, productKey, obsScope, flowStartMs, opened)
        return opened
    }

    private fun openInBrowser(context: Context, url: String): Result<Unit> = try {
        // FLAG_ACTIVITY_NEW_TASK lets the browser start from a non-activity context such as the
        // application context.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(browserIntent)
        Result.success(Unit)
    } catch (e: Exception) {
        // Any launch error, such as no activity handling the URL, becomes BrowserOpenException and
        // the original exception is not kept.
        Result.failure(BrowserOpenException.INSTANCE)
    }

    private fun emitResolved(
        provider: PaymentProviderConfig,
        productKey: String,
        obsScope: PaywallObservabilityScope,
        flowStartMs: Long,
        result: Result<Unit>,
    ) {
        val durationMs = System.currentTimeMillis() - flowStartMs
        val failure = result.exceptionOrNull()
        if (failure == null) {
            ObservabilityAnalytics.trackEvent(
                WebCheckoutFlowResolved(
                    provider = provider.providerKey(),
                    productKey = productKey,
                    outcome = WebCheckoutResolutionStatus.OPENED,
                    totalDurationMs = durationMs,
                    errorClass = null,
                    errorMessage = null,
                ),
                obsScope,
            )
        } else {
            // simpleName is empty for anonymous classes, so the full class name is used then; a
            // WebCheckoutError subclass named X is reported as WebCheckoutError.X.
            val simpleName = failure.javaClass.simpleName.ifEmpty { failure.javaClass.name }
            val label = if (failure is WebCheckoutError) "WebCheckoutError.$simpleName" else simpleName
            ObservabilityAnalytics.trackEvent(
                WebCheckoutFlowResolved(
                    provider = provider.providerKey(),
                    productKey = productKey,
                    outcome = WebCheckoutResolutionStatus.ERROR,
                    totalDurationMs = durationMs,
                    errorClass = label,
                    errorMessage = failure.message,
                ),
                obsScope,
            )
        }
    }
}
