/*
 * What a paywall's web view calls when its page is lost (the render process gone, or a page left
 * blank by a script crash): the presentation reports that the paywall failed to open, for the
 * session the holder has at that moment, and closes the paywall.
 */
package app.render

import app.paywall.EventStateHolder
import app.paywall.PaywallSession
import app.paywall.webview.PaywallWebView
import app.tasks5.RenderFailureReason
import com.velnelia.paywall.core.ui.PaywallManagerImpl
import paywall.event.PaywallOpenFailed

class RenderFailureHandler(
    private val owner: PaywallManagerImpl,
    private val webView: PaywallWebView,
    private val sessionHolder: EventStateHolder,
    private val kind: Int,
) : (RenderFailureReason) -> Unit {
    override fun invoke(reason: RenderFailureReason) {
        val session = sessionHolder.state as PaywallSession
        owner.eventTracker.dispatch(
            PaywallOpenFailed(
                System.currentTimeMillis(), session.trigger, session.entity?.templateName ?: "", session.isSecondTry,
                null, null, "WebView failed to render - " + reason.name, "webviewRenderFail",
            ),
            session,
        )
        owner.activePaywall?.dismiss()
    }
}
