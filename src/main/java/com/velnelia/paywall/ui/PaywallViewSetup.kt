/*
 * Prepares a HeliumPaywallView for one presentation and loads its paywall: what the screens call
 * InteropUtils.setupPaywallView (that copy is R8-merged into a class of library internals and
 * stays out). The view takes the trigger, a background for the current night mode and a
 * PaywallWebView under a shimmering placeholder. Its loader (the core's per-presentation manager)
 * learns whether this is a second try, who opens a second-try paywall and how to close the
 * paywall. The load runs in the owner's lifecycle: it waits, within the loading budget, for the
 * SDK's configuration, resolves the trigger's paywall through the core, hands the page its script
 * data (the user's context with the presentation's custom traits, and the paywall's prices) and
 * loads it with the page's message handler bound to the web view (the page's purchase, restore,
 * dismiss and other messages). An open event goes out when the page starts loading and a
 * rendered event when it finishes; a trigger without a paywall reports an open failure and closes the screen. The
 * handlers that present left for this presentation are taken here: its event handler sees the
 * presentation's events while the owner lives, and its exception handler hears of a failure.
 */
package com.velnelia.paywall.ui

import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.helium.userdata.ContextEncoder
import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.load.PageLoadCallback
import app.paywall.webview.PaywallWebView
import app.platform.UrlUtils
import app.tasks5.WebviewScriptData
import com.velnelia.paywall.core.DownloadStatus
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.api.PaywallResolver
import com.velnelia.paywall.core.ui.ActivePaywall
import helium.purchase.PurchaseFlow
import helium.purchase.PurchaseOptions
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import paywall.StringMatcher
import paywall.bindWebView
import paywall.event.PaywallOpen
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallUnavailableReason
import paywall.event.PaywallViewType
import paywall.event.PaywallWebViewRendered

internal object PaywallViewSetup {
    fun setupPaywallView(
        paywallView: HeliumPaywallView,
        activityConfig: PaywallActivityConfig,
        viewType: PaywallViewType,
        purchaseHandler: PurchaseFlow,
        viewLifecycleOwner: LifecycleOwner,
        secondTryListener: StringMatcher?,
    ) {
        val parameters = activityConfig.toLoadParameters(viewType, HeliumController.core.timeout)
        val trigger = parameters.trigger
        paywallView.trigger = trigger
        paywallView.setBackgroundColor(if (UrlUtils.isDarkTheme(paywallView.context)) Color.BLACK else Color.WHITE)
        val loader = paywallView.paywallController ?: return
        loader.trackingEnabled = parameters.isSecondTry
        secondTryListener?.let { loader.secondTryListener = it }
        loader.activePaywall = ActivePaywall { purchaseHandler.handleCommand(PurchaseOptions(success = false)) }

        val webView = PaywallWebView(paywallView.context, loader.logger)
        val placeholder = ShimmerLayout(paywallView.context)
        paywallView.overlayView = webView
        loader.webView = webView
        paywallView.loadingView = placeholder
        paywallView.addView(webView)
        paywallView.addView(placeholder, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        HeliumController.pendingResultCallback.getAndSet(null)?.let { loader.eventTracker.observe(viewLifecycleOwner, it) }
        val exceptionHandler = HeliumController.pendingErrorCallback.getAndSet(null)
        val resultHandler = HeliumController.pendingCallback.getAndSet(null)
        val session = PaywallSession(UUID.randomUUID().toString(), trigger, parameters.isSecondTry, null)
        loader.loadState = session
        webView.setObservabilityScopeProvider { app.paywall.analytics.PaywallObservabilityScope(session.sessionId, trigger, null) }
        val startedAt = System.currentTimeMillis()
        loader.loadingJob = viewLifecycleOwner.lifecycleScope.launch {
            // The configuration download and the lookup share the loading budget; past it the
            // lookup goes on with whatever configuration is there.
            withTimeoutOrNull(parameters.loadingBudgetInMs) {
                if (HeliumController.state.getConfig().needsDownload()) {
                    HeliumController.state.getConfigManager().getDownloadStatusFlow()
                        .first { it == DownloadStatus.DownloadSuccess || it == DownloadStatus.DownloadFailure }
                }
            }
            val resolution = withContext(Dispatchers.IO) {
                (HeliumController.instance as? PaywallResolver)?.getPaywallTemplate(trigger)
            }
            val resolved = resolution?.presentationInfo
            if (resolved == null) {
                val reason = resolution?.ineffectiveReason ?: PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
                loader.eventTracker.dispatch(
                    PaywallOpenFailed(
                        System.currentTimeMillis(), trigger, "", parameters.isSecondTry,
                        System.currentTimeMillis() - startedAt, parameters.loadingBudgetInMs,
                        "Failed to load paywall for $trigger", reason.code,
                    ),
                    session,
                )
                exceptionHandler?.invoke(PaywallPresentationState.NotShown(reason))
                purchaseHandler.handleCommand(PurchaseOptions(success = false))
                return@launch
            }
            val shown = session.copy(entity = resolved.entity)
            val paywallName = resolved.entity.templateName ?: "unknown"
            loader.lastPaywall = shown
            // The page's messages reach the presentation through its handler, registered before
            // the page loads; an entitling purchase or restore goes to present's result handler.
            loader.bindWebView(purchaseHandler, { resultHandler?.invoke() }, EventStateHolder(shown), trigger, parameters.isSecondTry)
            webView.setScrollingEnabled(resolved.entity.shouldEnableScroll)
            webView.setScriptData(scriptData(paywallView, resolved.entity.stripeLocalizedPrices, parameters.customPaywallTraits))
            loader.eventTracker.dispatch(
                PaywallOpen(
                    System.currentTimeMillis(), trigger, paywallName, parameters.isSecondTry, viewType,
                    System.currentTimeMillis() - startedAt, parameters.loadingBudgetInMs, resolution.ineffectiveReason?.code,
                ),
                shown,
            )
            webView.loadContent(resolved.content, false, PageLoadCallback { loadTime, rendered ->
                paywallView.removeView(placeholder)
                paywallView.loadingView = null
                loader.eventTracker.dispatch(
                    PaywallWebViewRendered(
                        System.currentTimeMillis(), trigger, paywallName, parameters.isSecondTry, loadTime,
                        if (rendered) null else "webviewRenderFail",
                    ),
                    shown,
                )
            })
        }
    }

    private fun scriptData(
        paywallView: HeliumPaywallView,
        prices: Map<String, LocalizedPriceData>,
        customTraits: Map<*, *>?,
    ): WebviewScriptData {
        val userContext = IdentityManager.getOrCreateInstance().buildUserContext(paywallView.context)
        val context = ContextEncoder.defaultEncoder().buildUserContextJson(userContext).toMutableMap()
        @Suppress("UNCHECKED_CAST")
        (customTraits as Map<String, kotlinx.serialization.json.JsonElement>?)?.let { context["customPaywallTraits"] = JsonObject(it) }
        return WebviewScriptData(
            mergedContext = JsonObject(context).toString(),
            localizedPrices = Json.encodeToString(MapSerializer(String.serializer(), LocalizedPriceData.serializer()), prices),
        )
    }
}
