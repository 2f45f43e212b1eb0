/*
 * Reports a script error that the page's error hook posted (source, message, stack and the load
 * token it was injected with) to the paywall's web view, which probes that load for a blank
 * screen and tracks the error with the probe's outcome. An error from an earlier load, or one
 * without a token, is dropped by the web view's token check.
 */
package app.report

import app.paywall.webview.PaywallWebView

class ErrorReporter(private val kind: Int, private val webView: PaywallWebView) {
    fun reportJsError(source: String, message: String?, stack: String?, loadToken: String?) {
        webView.post { webView.scheduleProbe(loadToken, source, message, stack) }
    }
}
