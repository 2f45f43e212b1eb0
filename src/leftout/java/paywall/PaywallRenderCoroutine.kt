/*
 * Handles a WebView render failure for a paywall trigger on PaywallLoader. If tryFallback is set,
 * it fetches the paywall again. On success, while the session is still current, it shows that
 * paywall on the main thread and moves to a fallback state. Otherwise it dispatches an open-failed
 * event, broadcasts the failure, cancels the purchase flow and sets an error state. It then
 * rebuilds or reloads the WebView. A session change during the fetch ends the call without
 * reporting anything.
 */
package paywall

import app.events.PaywallEvents
import app.fallback.FallbackRecorder
import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.webview.WebViewRenderFailedEvent
import app.tasks5.RenderFailureReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paywall.event.EventType
import paywall.event.PaywallOpenFailed
import paywall.state.PaywallErrorState
import paywall.state.PaywallFallbackState

suspend fun PaywallLoader.renderFallbackPaywall(
    tryFallback: Boolean,
    fetcher: PaywallFetcher,
    lastFailedTriggerName: String,
    sessionHolder: EventStateHolder,
    owner: RenderFailureReason,
) {
    // When allowed, load the fallback paywall for the trigger and render it
    // instead of failing. Otherwise report the render failure, move to the
    // error state and recover the WebView.
    if (tryFallback) {
        val result = fetcher.fetchPaywall(lastFailedTriggerName, loadStartTimeMs)
        // Another session took over while the fallback was loading.
        if (sessionHolder !== this.sessionHolder) {
            return
        }
        // A non-success result falls through to the failure path below.
        if (result is PaywallSuccessResult) {
            logger.logError("Paywall JS crashed with a blank screen; rendering fallback for '$lastFailedTriggerName'")
            FallbackRecorder.record(EventType.WEBVIEW_RENDER_FAILED, lastFailedTriggerName)
            isShowingFallback = true
            withContext(Dispatchers.Main) {
                showFallbackPaywall(result)
            }
            val scriptData = result.webviewScriptDataInput
            withContext(Dispatchers.Main) {
                applyWebviewScriptData(scriptData)
            }
            val content = result.paywallEntityAndContent.content
            val onRendered = TriggerCallback(this, lastFailedTriggerName, sessionHolder, 1)
            // Content loads in a new main-thread scope without waiting; its render result reaches
            // trackWebViewRendered through onRendered.
            MainScope().launch {
                loadPaywallContent(content, true, onRendered)
            }
            // The state becomes fallback right after the launch, possibly before the content has
            // rendered.
            stateFlow.value = PaywallFallbackState(true, EventType.WEBVIEW_RENDER_FAILED)
            return
        }
    }

    val dispatcher = eventDispatcher
    val now = System.currentTimeMillis()
    // An absent entity gives an empty template name.
    val templateName = (sessionHolder.state as PaywallSession).entity?.templateName ?: ""
    val secondTry = isSecondTry
    val message = "WebView failed to render - " + owner.name
    dispatcher.dispatch(
        PaywallOpenFailed(
            now,
            lastFailedTriggerName,
            templateName,
            secondTry,
            null,
            loadStartTimeMs,
            message,
            "webviewRenderFail",
        ),
        sessionHolder.state as PaywallSession,
    )
    PaywallEvents.broadcast(appContext, lastFailedTriggerName, WebViewRenderFailedEvent(EventType.WEBVIEW_RENDER_FAILED))
    PaywallLoader.cancelPurchaseFlow(purchaseFlow)

    // The error state is set before WebView recovery begins.
    stateFlow.value = PaywallErrorState("Paywall render failed for $lastFailedTriggerName")
    // A gone renderer process needs a new WebView. Any other reason only reloads the existing one,
    // and nothing happens when there is none.
    if (owner == RenderFailureReason.PROCESS_GONE) {
        withContext(Dispatchers.Main) {
            recreateWebView()
        }
    } else if (webView != null) {
        withContext(Dispatchers.Main) {
            reloadWebView()
        }
    }
}
