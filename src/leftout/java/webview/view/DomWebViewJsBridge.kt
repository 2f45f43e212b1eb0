/*
 * Exposes two bridge calls to page JavaScript: one returns the stored injectedJson, and the other
 * forwards a posted message string to the DomWebView.
 */
package webview.view

import android.webkit.JavascriptInterface
import expo.modules.webview.DomWebView

class DomWebViewJsBridge(val webView: DomWebView) {
    /** JSON handed to page scripts through injectedObjectJson */
    var injectedJson: String = "{}"

    @JavascriptInterface
    fun injectedObjectJson(): String {
        return injectedJson
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        webView.dispatchMessageEvent(message)
    }
}
