/*
 * Holds two strings spliced verbatim as JavaScript expressions into the injected page script.
 */
package paywall.webview

internal data class WebviewScriptDataInput(val mergedContext: String, val localizedPrices: String)
