/*
 * Reports how a paywall page's blank-screen probe ended, as a JS error event of the observability
 * analytics: the error's source, message and stack, the load attempt, the outcome and the time
 * since the load started, in the scope the web view reports under at that moment.
 */
package app.paywall.webview

import app.paywall.analytics.LoadOutcome
import app.paywall.analytics.ObservabilityAnalytics
import app.paywall.analytics.PaywallJsErrorDetected

internal class ProbeOutcomeReporter(
    private val source: String,
    private val errorMessage: String?,
    private val errorStack: String?,
    private val loadAttempt: String,
    private val loadStartTime: Long?,
    private val webView: PaywallWebView,
) : (LoadOutcome) -> Unit {
    override fun invoke(outcome: LoadOutcome) {
        ObservabilityAnalytics.trackEvent(
            PaywallJsErrorDetected(
                source,
                errorMessage,
                errorStack,
                loadAttempt,
                outcome,
                loadStartTime?.let { System.currentTimeMillis() - it },
            ),
            webView.observabilityProvider?.invoke(),
        )
    }
}
