/*
 * Times a WebView's main-frame page load, reports its duration and success once to a
 * PaywallLoadListener, and injects JavaScript globals built from WebviewScriptDataInput. Data set
 * through setScriptData stays pending until one injection succeeds. shouldInterceptRequest tries
 * first by rewriting a local .html file's head, and onPageStarted and onPageFinished then retry
 * through evaluateJavascript. onPageStarted resets the timer and the error flag that
 * onReceivedError and onPageFinished use. Every navigation the WebView asks about opens in an
 * external activity.
 */
package paywall.webview

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * WebViewClient that measures page load time, injects script data into the page and opens
 * navigations in an external app.
 *
 * @property logger Logger instance for WebView-related logging
 */
internal class PaywallWebViewClient(
    var pageLoadListener: PaywallLoadListener?,
    private val logger: Logger
): WebViewClient() {

    private var startTimeNanos: Long = 0
    /**
     * Set only by main-frame errors and reset at each page start, so a failed subresource never
     * marks the load as failed.
     */
    private var mainFrameError = false
    /**
     * Cleared only after a confirmed injection, so every later page callback retries until one
     * succeeds.
     */
    private var pendingScriptData: WebviewScriptDataInput? = null

    /**
     * Returns null when no start was recorded, such as a finish with no preceding start; a start
     * 1,500,000,000 ns ago yields 1500.
     */
    private fun getElapsedMillis(): Long? {
        if (startTimeNanos == 0L) return null
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos)
    }

    companion object {
        private val HEAD_REGEX = Regex("<head[^>]*>", RegexOption.IGNORE_CASE)

        /**
         * Both data strings are pasted in unquoted, so each must already be a valid JavaScript
         * expression such as a JSON object. The function returns true so the evaluateJavascript
         * callback receives the string "true".
         */
        fun buildScript(data: WebviewScriptDataInput): String {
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

        fun WebView.evaluate(data: WebviewScriptDataInput, callback: ValueCallback<String>) {
            evaluateJavascript(buildScript(data), callback)
        }
    }

    /**
     * Any value other than "true", including null, keeps the data pending for the next retry.
     */
    private fun onScriptInjected(value: String?) {
        if (value == "true") {
            pendingScriptData = null
            logger.i("Successfully initialized with script data")
        } else {
            logger.i("Failed to inject script data $value")
        }
    }

    private fun injectPendingScript(view: WebView?) {
        val data = pendingScriptData ?: return
        view ?: return
        view.evaluate(data) { value -> onScriptInjected(value) }
    }

    fun setScriptData(scriptDataInput: WebviewScriptDataInput) {
        pendingScriptData = scriptDataInput
    }

    /**
     * Called when page loading finishes.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val ms = getElapsedMillis()
        logger.i("✅ Page finished rendering in $ms$url)")
        startTimeNanos = 0
        pageLoadListener?.onPageLoaded(ms, !mainFrameError)
        // The listener is dropped after the first report, so later page loads are not reported.
        pageLoadListener = null
        val videoPlayScript = "javascript:(function() { var videos = document.querySelectorAll('video'); if (videos && videos.length > 0) {videos[0].autoplay = true; videos[0].play(); } })()"
        view.evaluateJavascript(videoPlayScript, null)
        injectPendingScript(view)
    }

    /**
     * Called when page loading starts.
     *
     * @param view The WebView
     * @param url The URL being loaded
     * @param favicon The favicon of the page
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        startTimeNanos = System.nanoTime()
        mainFrameError = false
        // If this attempt does not return "true", the data stays pending for the retry in
        // onPageFinished.
        injectPendingScript(view)
    }

    /**
     * Called when a WebView error occurs.
     *
     * Logs the error description for main-frame errors.
     *
     * @param view The WebView that encountered the error
     * @param request The request that failed
     * @param error The error information
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val isForMainFrame = request?.isForMainFrame == true
        if (isForMainFrame && error != null) {
            mainFrameError = true
            logger.i("Page render error - ${error.description}")
        }
    }

    /**
     * Called when the WebView is about to load a resource.
     * Used for injecting the script data as early as possible for local HTML files.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val url = request.url
        // Only main-frame requests for file-scheme paths ending in .html are rewritten; other
        // requests, and any without pending data, fall through to default loading.
        if (request.isForMainFrame && url.scheme == "file" && url.path?.endsWith(".html") == true) {
            val filePath = url.path ?: return super.shouldInterceptRequest(view, request)
            val data = pendingScriptData ?: return super.shouldInterceptRequest(view, request)

            try {
                val file = File(filePath)
                if (file.exists()) {
                    val originalHtml = file.readText()
                    val scriptTag = "<script>\n${buildScript(data)}\n</script>"

                    // Inserts the script right after each opening head tag, so the globals exist
                    // before page scripts run. For example, <head lang="en"> becomes that tag, a
                    // newline, then the script element.
                    val modifiedHtml = originalHtml.replace(HEAD_REGEX) { matchResult ->
                        matchResult.value + "\n" + scriptTag
                    }

                    // If no head tag matched, the file loads unchanged and the data stays pending
                    // for the page callbacks.
                    if (modifiedHtml != originalHtml) {
                        logger.i("Injected script data via shouldInterceptRequest")
                        pendingScriptData = null
                        return WebResourceResponse(
                            "text/html",
                            "UTF-8",
                            ByteArrayInputStream(modifiedHtml.toByteArray(Charsets.UTF_8))
                        )
                    }
                }
            } catch (e: Exception) {
                logger.e("Failed to inject script data via shouldInterceptRequest: ${e.message}")
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        val intent = Intent(Intent.ACTION_VIEW, url).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        view.context.startActivity(intent)
        // Returning true stops the WebView from loading the URL itself; NEW_TASK lets
        // startActivity work from a non-Activity context.
        return true
    }
}
