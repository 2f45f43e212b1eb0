/*
 * The script a paywall page gets before it runs: the user's merged context and the localized
 * prices as read-only window properties, and heliumReady. It is the script of
 * paywall/webview/PaywallWebViewClient.buildScript, the older client that stays out of the build.
 */
package app.paywall.scripts

import app.tasks5.WebviewScriptData

fun buildLoadScript(data: WebviewScriptData): String {
    return """
(function() {
    Object.defineProperty(window, 'heliumContext', {
        value: ${data.mergedContext},
        writable: false,
        enumerable: true,
        configurable: false
    });

    Object.defineProperty(window, 'heliumLocalizedPrices', {
        value: ${data.localizedPrices},
        writable: false,
        enumerable: true,
        configurable: false
    });

    Object.defineProperty(window, 'heliumReady', {
        value: true,
        writable: false,
        enumerable: true,
        configurable: false
    });

    return true;
})();
""".trimIndent()
}
