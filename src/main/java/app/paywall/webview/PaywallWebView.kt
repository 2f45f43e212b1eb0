/*
 * Hosts paywall content in a WebView set up for scripting, DOM storage and file access, and loads
 * either a file bundle or raw HTML. Each load puts a fresh random token on the shared
 * PageWebViewClient. The blank-screen probe checks that token and the destroyed flag before and
 * after its asynchronous script call, so a result from an older load or a destroyed view counts as
 * abandoned. Failures reach the caller through renderFailureListener: either a lost render
 * process, when the crash-fallback flag is on, or a page that is still blank on a recheck.
 * Termination and probe analytics use the scope given to setObservabilityScopeProvider.
 */
package app.paywall.webview

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import app.paywall.config.PaywallContent as BundleSource
import app.paywall.config.PaywallContent.Url as FileBundle
import app.paywall.config.PaywallContent.Html as RawHtmlBundle
import app.paywall.load.PageLoadCallback as LoadListener
import logging.Logger
import com.velnelia.paywall.core.HeliumController
import app.paywall.analytics.LoadOutcome
import app.paywall.analytics.ObservabilityAnalytics
import app.paywall.analytics.PaywallObservabilityScope
import app.paywall.analytics.PaywallWebProcessTerminated
import app.tasks5.PageWebViewClient
import app.tasks5.RenderFailureReason
import app.tasks5.WebviewScriptData
import java.util.UUID
import app.paywall.webview.ProbeOutcomeReporter as DispatchLambda

class PaywallWebView(context: Context, private val logger: Logger) : ScrollLockWebView(context, null, 0) {

    /**
     * Built on first access, which happens in init. This one instance holds the token, finish
     * time, callback and pending script for every load.
     */
    private val webClient: PageWebViewClient by lazy { PageWebViewClient(logger) }

    /**
     * Invoked with PROCESS_GONE when the render process is lost and the flag is on, and with
     * JS_CRASH when a page is blank on two checks.
     */
    var renderFailureListener: ((RenderFailureReason) -> Unit)? = null
    internal var observabilityProvider: (() -> PaywallObservabilityScope)? = null
        private set

    /**
     * Set by destroy() and by loss of the render process, and never cleared. Once set, probes stop
     * and report ABANDONED.
     */
    private var destroyed = false

    /**
     * Sent with process-termination events and probe outcomes to tell a backup load from the first
     * one.
     */
    private var loadReason: String = "initialLoad"
    private var loadStartTime: Long? = null
    /**
     * Allows one probe at a time. It is cleared by a content or inconclusive result and by every
     * new load.
     */
    private var probeRunning = false

    init {
        setScrollingEnabled(true)
        isVerticalScrollBarEnabled = true
        // Follows isScrollingEnabled, so both scroll bars are on here.
        isHorizontalScrollBarEnabled = scrollingEnabled

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36"
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // This is a static, process-wide switch, so it applies to every WebView in a debuggable
        // build, not just this one.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        webViewClient = webClient
        // Routes the client's render-gone signal into onRenderProcessGone.
        webClient.renderGoneCallback = { onRenderProcessGone() }
        webChromeClient = VideoPosterWebChromeClient()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Color 0 is fully transparent, so whatever is behind the view shows until the page
        // paints.
        setBackgroundColor(0)
    }

    fun loadContent(paywallContent: BundleSource, isBackupLoad: Boolean, loadListener: LoadListener) {
        loadReason = if (isBackupLoad) "backupLoad" else "initialLoad"
        loadStartTime = System.currentTimeMillis()
        // Reset so the new load can start its own probe even if the previous load's probe never
        // finished.
        probeRunning = false

        // Probes for earlier loads compare against loadToken, so replacing it makes them report
        // ABANDONED.
        val token = UUID.randomUUID().toString()
        webClient.loadToken = token
        // Cleared so that a non-null finishedTime always refers to this load.
        webClient.finishedTime = null
        webClient.loadCallback = loadListener

        when (paywallContent) {
            is FileBundle -> {
                logger.debug("Starting to render with baseUrl: ${paywallContent.path}")
                loadUrl("file://${paywallContent.path}")
            }
            is RawHtmlBundle -> {
                logger.debug("Starting to render html content")
                // With a null base URL, the page gets about:blank as its base, so relative links
                // in the HTML do not resolve to any bundle directory.
                loadDataWithBaseURL(null, paywallContent.html, "text/html", "UTF-8", null)
            }
        }
    }

    override fun destroy() {
        // Flagged before super.destroy() so that queued probe callbacks see the view as gone.
        destroyed = true
        super.destroy()
    }

    private fun onRenderProcessGone() {
        destroyed = true
        val reason = loadReason
        // True only if the client recorded a finish time for the current load before the process
        // died.
        val contentRendered = webClient.finishedTime != null
        ObservabilityAnalytics.trackEvent(
            PaywallWebProcessTerminated(reason, contentRendered),
            observabilityProvider?.invoke(),
        )
        // The termination event is always tracked. Only the fallback listener is gated by the
        // feature flag.
        if (HeliumController.settings.featureFlags.orEmpty().contains("JS_CRASH_FALLBACK")) {
            renderFailureListener?.invoke(RenderFailureReason.PROCESS_GONE)
        }
    }

    /**
     * Probes the current load for a blank page after a short delay, unless a probe is already
     * running or the page finished loading more than five seconds ago.
     */
    internal fun scheduleProbe(
        token: String?,
        source: String,
        loadAttempt: String?,
        stage: String?,
    ) {
        // A stale token or destroyed view returns without recording any outcome.
        if (destroyed || token != webClient.loadToken) return
        val trackOutcome = DispatchLambda(source, loadAttempt, stage, loadReason, loadStartTime, this)
        val finishedAt = webClient.finishedTime
        // Example: finished at 10000 ms and now 15001 ms gives a gap of 5001, which is too late,
        // so BENIGN is recorded without probing. A gap of exactly 5000 still probes.
        val tooLate = finishedAt != null && System.currentTimeMillis() - finishedAt > 5000L
        if (probeRunning || tooLate) {
            trackOutcome(LoadOutcome.BENIGN)
            return
        }
        probeRunning = true
        // The 300 ms delay gives the page a moment to paint before the first check.
        postDelayed({ runBlankProbe(token, trackOutcome, isRecheck = false) }, 300L)
    }

    /** A first blank result is checked once more after a second before it counts as fatal. */
    private fun runBlankProbe(
        probedToken: String,
        trackOutcome: DispatchLambda,
        isRecheck: Boolean,
    ) {
        // Checked again because the view may have been destroyed or reloaded during the delay.
        if (destroyed || probedToken != webClient.loadToken) {
            trackOutcome(LoadOutcome.ABANDONED)
            return
        }
        // The callback receives the script result JSON-encoded, so the string blank arrives with
        // its quotes as "\"blank\"".
        evaluateJavascript(BLANK_PROBE_JS) { raw ->
            if (destroyed || probedToken != webClient.loadToken) {
                trackOutcome(LoadOutcome.ABANDONED)
                return@evaluateJavascript
            }
            when {
                // A first blank result schedules one recheck after 1000 ms with the same
                // trackOutcome. probeRunning stays true meanwhile.
                raw == "\"blank\"" && !isRecheck -> postDelayed(
                    { runBlankProbe(probedToken, trackOutcome, isRecheck = true) },
                    1000L,
                )
                raw == "\"blank\"" -> {
                    trackOutcome(LoadOutcome.FATAL_BLANK_SCREEN)
                    renderFailureListener?.invoke(RenderFailureReason.JS_CRASH)
                }
                raw == "\"content\"" -> {
                    trackOutcome(LoadOutcome.BENIGN)
                    probeRunning = false
                }
                else -> {
                    // Covers "probe-failed" and any other value the callback returns.
                    trackOutcome(LoadOutcome.PROBE_INCONCLUSIVE)
                    probeRunning = false
                }
            }
        }
    }

    fun clearContent() {
        // Stops the current load before navigating, so its remaining page events do not follow the
        // about:blank load.
        stopLoading()
        // A new token makes pending probes for the cleared load report ABANDONED.
        webClient.loadToken = UUID.randomUUID().toString()
        loadUrl("about:blank")
        // Drops the client's reference to the listener of the cleared load.
        webClient.loadCallback = null
    }

    fun setScriptData(scriptData: WebviewScriptData) {
        webClient.pendingScript = scriptData
    }

    internal fun setObservabilityScopeProvider(provider: () -> PaywallObservabilityScope) {
        observabilityProvider = provider
        // Gives the client the same scope provider that this view uses for its own analytics.
        webClient.optionsProvider = provider
    }

    companion object {
        /**
         * Returns `"content"` if any rendered text, image, or background is found, `"blank"`
         * otherwise, and `"probe-failed"` on error. Hidden or tiny elements (display:none,
         * visibility:hidden, opacity 0, under 3px) are skipped; at most 300 elements are checked.
         */
        private val BLANK_PROBE_JS = """
            (function() {
                try {
                    var b = document.body;
                    if (!b) return 'blank';
                    for (var n = 0; n < b.childNodes.length; n++) {
                        var node = b.childNodes[n];
                        if (node.nodeType === Node.TEXT_NODE && (node.textContent || '').trim().length > 0) return 'content';
                    }
                    if (b.childElementCount === 0) return 'blank';
                    var els = b.querySelectorAll('*');
                    var limit = Math.min(els.length, 300);
                    for (var i = 0; i < limit; i++) {
                        var e = els[i];
                        var r = e.getBoundingClientRect();
                        if (r.width < 3 || r.height < 3) continue;
                        var s = window.getComputedStyle(e);
                        if (s.display === 'none' || s.visibility === 'hidden' || parseFloat(s.opacity) === 0) continue;
                        var tag = e.tagName;
                        if (tag === 'IMG' || tag === 'VIDEO' || tag === 'CANVAS' || tag === 'SVG' || tag === 'svg') return 'content';
                        if (s.backgroundImage && s.backgroundImage !== 'none') return 'content';
                        if (tag !== 'SCRIPT' && tag !== 'STYLE' && (e.textContent || '').trim().length > 0) return 'content';
                    }
                    return 'blank';
                } catch (e) { return 'probe-failed'; }
            })();
        """.trimIndent()
    }
}
