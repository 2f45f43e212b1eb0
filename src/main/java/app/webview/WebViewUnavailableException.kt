/*
 * The device has no WebView provider, so a paywall cannot be shown.
 */
package app.webview

class WebViewUnavailableException(cause: Throwable?) : Exception("No WebView is available on this device", cause)
