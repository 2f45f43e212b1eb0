/*
 * The callback PageWebViewClient runs when the page's render process is gone.
 */
package app.paywall.webview

typealias WebViewSupplier = () -> Unit
