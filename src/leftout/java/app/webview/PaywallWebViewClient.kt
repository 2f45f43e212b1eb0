/*
 * A WebView client whose behaviour depends on mode. In mode 1, a finished page load notifies the
 * hosting HeliumPaywallSdkView with the URL. In mode 0, every navigation is blocked and reported
 * from the host as an event carrying targetUrl. Other modes fall back to the default WebViewClient
 * behaviour.
 */
package app.webview

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.p_2
import com.google.android.gms.internal.measurement.f2_2
import expo.modules.paywallsdk.HeliumPaywallSdkView

class PaywallWebViewClient(val host: ViewGroup, val mode: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            // This cast requires the host to be a HeliumPaywallSdkView, or a ClassCastException is
            // thrown.
            1 -> {
                (host as HeliumPaywallSdkView).onLoad(f2_2.q("url", url))
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (mode) {
            0 -> {
                val event = Arguments.createMap()
                event.putString("targetUrl", url)
                // The event is dispatched from the hosting web view, not the one passed in.
                val webView = host as WebView
                (webView as ReactWebView).postEvent(
                    webView, p_2(
                        webView.blockStyle, event,
                        9
                    )
                )
                // Returning true cancels the WebView's own navigation, so the page stays put and
                // the URL reaches the app only through the event.
                true
            } else -> super.shouldOverrideUrlLoading(view, url)
        }
    }
}
