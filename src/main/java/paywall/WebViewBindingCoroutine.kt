/*
 * Wires a PaywallLoader's WebView to a new PaywallViewModel and a JavaScript message handler.
 * Session values reach both through SessionValueProvider instances, which read the holder's state
 * whenever asked. Nothing happens when no WebView exists.
 */
package paywall

import app.core3.DelegateHolder
import app.paywall.EventStateHolder
import app.billing.PurchaseCacheStore
import app.paywall.analytics.PaywallObservabilityScope
import com.velnelia.paywall.core.HeliumController as PaywallSdk
import com.velnelia.paywall.core.ui.PaywallManagerImpl as PaywallLoader
import helium.purchase.PaywallViewModel
import helium.purchase.PurchaseFlow
import app.render.RenderFailureHandler
import app.report.ErrorReporter
import app.tasks5.WebViewMessageHandler
import app.util2.DataHolder as ActionCallback
import app.util2.TaskHolder

suspend fun PaywallLoader.bindWebView(
    purchaseFlow: PurchaseFlow,
    onResult: (Any?) -> Unit,
    sessionHolder: EventStateHolder,
    paywallId: String,
    enableLoading: Boolean,
) {
    val webview = webView ?: return

    val actionCallback = ActionCallback(this, sessionHolder, purchaseFlow, onResult)
    val eventSink = PaywallSdk.core.handle as PurchaseCacheStore
    val loader = this
    val paywallViewModel = PaywallViewModel(
        appContext,
        paywallId,
        SessionValueProvider(sessionHolder, 0),
        eventSink,
        logger,
        loader.productsLoader,
        enableLoading,
        SessionValueProvider(sessionHolder, 1),
        SessionValueProvider(sessionHolder, 2),
        actionCallback,
    )

    val viewHolder = DelegateHolder()
    viewHolder.receiver = webview
    // The task holder reaches the WebView through viewHolder and gets the action set from kind 3.
    val taskHolder = TaskHolder(viewHolder, SessionValueProvider(sessionHolder, 3))

    val scopeProvider = SessionValueProvider(sessionHolder, 4)
    // The same scope provider goes to both the WebView and the message handler, so both report the
    // same session identifiers.
    webview.setObservabilityScopeProvider { scopeProvider() as PaywallObservabilityScope }
    webview.renderFailureListener = RenderFailureHandler(this, webview, sessionHolder, 13)

    val messageHandler = WebViewMessageHandler(
        appContext,
        webview,
        paywallViewModel,
        { restorePurchaseConfig.config },
        coroutineScope,
        taskHolder,
        logger,
        scopeProvider,
        ErrorReporter(1, webview),
    )
    // Registering the handler as "Android" makes it callable from the page's JavaScript under that
    // name.
    webview.addJavascriptInterface(messageHandler, "Android")
}
