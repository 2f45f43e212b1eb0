/*
 * Drives a paywall page WebView by timing each load, reporting its outcome and injecting a script
 * built from the pending article data. onPageStarted records a monotonic start time, clears the
 * error flag and evaluates the injection script. For a main-frame local .html request,
 * shouldInterceptRequest rewrites the HTML so the script follows the head tag, then clears
 * pendingScript. onReceivedError marks main-frame failures, and onPageFinished turns the start
 * time and that flag into a one-shot loadCallback call, autoplays the first video and re-injects
 * while data is still pending. Link navigations are sent to an external opener, and render-process
 * loss is reported and treated as handled.
 */
package app.tasks5

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velnelia.paywall.core.HeliumController
import app.paywall.analytics.LinkSource
import app.paywall.analytics.PaywallObservabilityScope
import app.paywall.load.PageLoadCallback
import logging.Logger
import app.paywall.scripts.buildLoadScript
import app.paywall.webview.WebViewSupplier
import app.platform.UrlUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class PageWebViewClient(private val logger: Logger) : WebViewClient() {
    /**
     * Holds the System.nanoTime value from onPageStarted; 0 means no start was seen, which makes
     * onPageFinished report a null load time.
     */
    private var pageStartTime = 0L
    /**
     * Set only by main-frame errors and cleared at each page start; its negation becomes the
     * success flag given to loadCallback.
     */
    private var renderError = false
    /**
     * While non-null, the injection script is evaluated at every page start and finish; only a
     * successful HTML rewrite in shouldInterceptRequest clears it.
     */
    var pendingScript: WebviewScriptData? = null
    var finishedTime: Long? = null
    /**
     * Invoked from onRenderProcessGone.
     */
    var renderGoneCallback: WebViewSupplier? = null

    /**
     * Supplies the current observability scope options for this paywall WebView, or null when
     * unavailable. Invoked when a clicked link is about to be opened externally.
     */
    var optionsProvider: (() -> PaywallObservabilityScope?)? = null
    /**
     * Token stamped on the JS-error messages reported by the injected error hook.
     */
    @Volatile
    var loadToken: String = UUID.randomUUID().toString()

    /**
     * Builds the full script to inject: the JS-error hook (gated by
     * the JS_CRASH_FALLBACK feature flag) followed by the standard load script.
     */
    private fun buildInjectionScript(article: WebviewScriptData): String {
        // With the flag off, only the load script is injected and no error hook is installed.
        if (!HeliumController.settings.featureFlags.orEmpty().contains("JS_CRASH_FALLBACK")) {
            return buildLoadScript(article)
        }
        // The window guard flag means repeated injection for one page installs the listeners only
        // once. The hook reports at most 5 errors per page, cutting messages to 500 and stacks to
        // 2000 characters, and posts each through window.Android.postMessage when that exists,
        // tagged with the current loadToken. Every step is wrapped in try/catch so a failing hook
        // never throws into the page.
        val hook =
            """
        (function() {
            try {
                if (window.__heliumErrorHookInstalled) return;
                window.__heliumErrorHookInstalled = true;
                var reported = 0;
                var report = function(source, message, stack) {
                    try {
                        if (reported >= 5) return;
                        reported++;
                        if (window.Android && window.Android.postMessage) {
                            window.Android.postMessage(JSON.stringify({
                                type: 'sdk-detected-js-error',
                                messageId: 'sdk-detected-js-error-' + reported,
                                data: {
                                    source: source,
                                    message: String(message || '').slice(0, 500),
                                    stack: String(stack || '').slice(0, 2000),
                                    loadToken: '$loadToken'
                                }
                            }));
                        }
                    } catch (e) {}
                };
                // No capture phase: resource load errors must not trigger replacement.
                window.addEventListener('error', function(ev) {
                    try {
                        var err = ev && ev.error;
                        report('error', (err && err.message) || (ev && ev.message), err && err.stack);
                    } catch (e) {}
                });
                window.addEventListener('unhandledrejection', function(ev) {
                    try {
                        var r = ev && ev.reason;
                        report('unhandledrejection', (r && r.message) || String(r), r && r.stack);
                    } catch (e) {}
                });
            } catch (e) {}
        })();
    """.trimIndent()
        // The hook goes first, so its listeners exist before the load script executes.
        return hook + "\n" + buildLoadScript(article)
    }

    var loadCallback: PageLoadCallback? = null

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        finishedTime = System.currentTimeMillis()
        // Calculate load time with monotonic clock if we have a start time
        val loadTime = if (pageStartTime != 0L) {
            // nanoTime is monotonic, so wall-clock changes cannot skew the result; a start of
            // 1_000_000_000 and a finish of 1_250_000_000 give 250 ms.
            val elapsedNanos = System.nanoTime() - pageStartTime
            TimeUnit.NANOSECONDS.toMillis(elapsedNanos)
        } else {
            null
        }

        logger.log("✅ Page finished rendering in ${loadTime}ms ($url)")

        // Reset page start time
        pageStartTime = 0L

        // Success means no main-frame error since the last start. The callback is cleared after
        // use, so later finishes for this client do not call it again.
        loadCallback?.callback?.invoke(loadTime, !renderError)
        loadCallback = null
        // Using IIFE to avoid polluting the global scope; autoplays the first video on the page
        view.evaluateJavascript(
            "javascript:(function() { var videos = document" +
                ".querySelectorAll('video'); if (videos && videos.length > 0) {" +
                "videos[0].autoplay = true; videos[0].play(); } })()",
            null,
        )
        // Still set here only if shouldInterceptRequest did not rewrite the HTML, so the script is
        // evaluated again on the finished page.
        pendingScript?.let { data ->
            view.evaluateJavascript(buildInjectionScript(data)) {}
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)
        pageStartTime = System.nanoTime()
        // Reset for each navigation so an earlier page's error cannot mark this one as failed.
        renderError = false
        pendingScript?.let { data ->
            view?.evaluateJavascript(buildInjectionScript(data)) {}
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Failed subresources such as images do not count; only main-frame errors mark the load as
        // failed.
        if (request?.isForMainFrame == true && error != null) {
            renderError = true
            logger.log("Page render error - ${error.description}")
        }
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?,
    ): Boolean {
        logger.warn("WebView render process gone")
        renderGoneCallback?.invoke()
        // Returning true tells the WebView the crash was handled, so the app process is not killed
        // along with the renderer.
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        val uri = request.url

        // Check if this is a main document request for an HTML file
        if (request.isForMainFrame && uri.scheme == "file" && uri.path?.endsWith(".html") == true) {
            val filePath = uri.path ?: return super.shouldInterceptRequest(view, request)

            // Check if we have pending data to inject
            val scriptToInject = pendingScript

            if (scriptToInject != null) {
                try {
                    val file = File(filePath)
                    // If the file is missing, nothing is injected and default loading handles the
                    // request.
                    if (file.exists()) {
                        // Read the original HTML content
                        val originalContent = file.readText(Charsets.UTF_8)

                        // Create the script tag with the injection script
                        val scriptTag = "<script>\n${buildInjectionScript(scriptToInject)}\n</script>"

                        // Inject the script right after the <head> tag
                        val modifiedContent =
                            originalContent.replace(HEAD_REGEX) { match ->
                                "${match.value}\n$scriptTag"
                            }

                        // Only provide different content if we actually injected something
                        if (modifiedContent != originalContent) {
                            // Reached only when a head tag matched. Without one, pendingScript
                            // stays set and the start and finish hooks evaluate the script
                            // instead.
                            logger.log("Injected script data via shouldInterceptRequest")

                            // Clear pending data
                            pendingScript = null

                            // Return the modified content with the proper MIME type
                            val inputStream = ByteArrayInputStream(
                                modifiedContent.toByteArray(Charsets.UTF_8)
                            )
                            // The bytes were encoded as UTF-8 above, so the response declares the
                            // same charset.
                            return WebResourceResponse(
                                "text/html",
                                "UTF-8",
                                inputStream,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Read failures are only logged; pendingScript is kept and the request
                    // continues through default handling.
                    logger.warn("Failed to inject script data via shouldInterceptRequest: ${e.message}")
                }
            }
        }

        // For all other requests, let them proceed normally
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // Clicked links are opened outside the WebView.
        val uri = request.url
        val urlString = uri.toString()

        // Every navigation routed here goes to UrlUtils.openExternalUrl with the current
        // observability options (null without a provider) and LinkSource.ANCHOR. Returning true
        // cancels it inside the WebView.
        UrlUtils.openExternalUrl(view.context, urlString, logger, optionsProvider?.invoke(), LinkSource.ANCHOR)
        return true
    }

    private companion object {
        /**
         * Matches an opening head tag with any attributes, ignoring case.
         */
        val HEAD_REGEX = Regex("""<head(?:\s[^>]*)?>""", RegexOption.IGNORE_CASE)
    }
}
