/*
 * Loads the URL's string form into the view's WebView, returning right after loadUrl.
 */
package app.paywall.bridge

import expo.modules.paywallsdk.HeliumPaywallSdkView

import java.net.URL

/**
 * Loads a URL into the paywall sdk view's WebView.
 */
object WebViewUrlLoader : (HeliumPaywallSdkView, URL) -> Unit {
  override fun invoke(view: HeliumPaywallSdkView, url: URL) {
    view.webView.loadUrl(url.toString())
  }
}
