/*
 * Converts the outcome of a paywall fetch into a load result and reports analytics events through
 * an event dispatcher that is built on first use and shares the injected coroutine scope. On
 * success it records the session and the enabled flag, then hands the result to the web view on
 * the main thread in a fixed order: prepare, load content, then render. Rendering reports back
 * through a callback. The failure and holdout paths both dismiss the presentation on the main
 * thread and report a failure or a skip event. Every path reads the session by casting the
 * holder's state to PaywallSession.
 */
package paywall

import android.content.Context
import dispatch.EventDispatcher
import paywall.event.PaywallOpen
import paywall.event.PaywallOpenFailed
import paywall.event.PaywallSkipped
import paywall.event.PaywallViewType
import paywall.event.PaywallWebViewRendered
import paywall.event.SkipReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import paywall.StringMatcher
import presentation.PresentationState
import app.billing.EntitlementsSync
import helium.purchase.PurchaseFlow
import paywall.PaywallFailure
import paywall.PaywallLoadIdle
import result.PaywallLoadResult
import paywall.PaywallSuccessResult
import app.paywall.EventStateHolder
import app.paywall.PaywallEventDispatcher
import app.paywall.PaywallSession
import sdk.PaywallTriggerProvider

/**
 * The default scope runs on the IO dispatcher with a SupervisorJob, so one failing child coroutine
 * does not cancel the others.
 */
internal class PaywallLoader(
    private val context: Context,
    private val logger: Logger2,
    private val productsLoader: EntitlementsSync,
    private val eventDispatcher: EventDispatcher,
    private val paywallTriggerProvider: PaywallTriggerProvider,
    private val purchaseConfig: PurchaseFlow,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) {

    /**
     * Volatile so that writes made from coroutines on other threads are seen by readers without
     * locking.
     */
    @Volatile
    private var lastLoadTime = 0L

    /**
     * Set on each successful presentation from the fetched paywall's enabled flag.
     */
    @Volatile
    private var paywallEnabled = false

    /**
     * Starts as PaywallLoadIdle, and the read-only view on the next line lets observers collect
     * the same state without emitting into it.
     */
    val stateFlow = MutableStateFlow<PaywallLoadResult>(PaywallLoadIdle)
    val stateFlowWrapper = stateFlow.asStateFlow()

    /**
     * Holds the session of the most recently presented paywall and is written only by
     * presentPaywall.
     */
    @Volatile
    private var lastPaywall: PaywallSession? = null

    private var fetcher: PaywallLoader2? = null

    private var mainScope: Job? = null

    private var ioScope: Job? = null

    @Volatile
    private var isLoading: Boolean = false

    /**
     * Web view used for presentation. Every call on it is null-safe, so with no view set a success
     * still returns a result and only the display steps are skipped.
     */
    private var entitlementProvider: PaywallWebView? = null

    @Volatile
    private var loadState: EventStateHolder? = null

    /**
     * Copied as-is into every open, failure and render event.
     */
    var trackingEnabled: Boolean = false

    var paywallRepository: StringMatcher? = null

    @Volatile
    private var presentationState: PresentationState = PresentationState.Idle

    /**
     * Built on first dispatch and bound to the loader's coroutine scope.
     */
    private val eventTracker: PaywallEventDispatcher by lazy {
        PaywallEventDispatcher(coroutineScope)
    }

    // Turns the outcome of a paywall fetch into the load result and tracks the matching event.
    suspend fun processFetchResult(
        fetchResult: FetchResult,
        trigger: String,
        presentation: PresentationState,
        elapsedMs: Long,
        loadingBudgetMs: Long,
        viewType: PaywallViewType,
        holder: EventStateHolder
    ): PaywallLoadResult = when (fetchResult) {
        is FetchResult.Success -> presentPaywall(fetchResult, trigger, viewType, loadingBudgetMs, holder)
        is FetchResult.Failure -> {
            // Dismissal finishes before the failure event is sent, because finishPresentation
            // suspends until the main-thread work completes.
            finishPresentation(presentation)
            // Throws ClassCastException if the holder's state is not a PaywallSession.
            val session = holder.state as PaywallSession
            eventTracker.dispatch(
                PaywallOpenFailed(
                    System.currentTimeMillis(),
                    trigger,
                    session.paywallInfo?.paywallName ?: "",
                    trackingEnabled,
                    elapsedMs,
                    loadingBudgetMs,
                    fetchResult.error,
                    fetchResult.reason.value
                ),
                session
            )
            // For example, a trigger of onboarding yields the message "Failed to load paywall for
            // onboarding".
            PaywallFailure("Failed to load paywall for $trigger")
        }
        // A targeting holdout counts as a skip rather than a failure and leaves the result idle.
        FetchResult.Holdout -> trackHoldout(trigger, presentation, holder)
    }

    private suspend fun finishPresentation(presentation: PresentationState) {
        // The caller suspends until dismiss has run on the main thread.
        withContext(Dispatchers.Main) {
            presentation.dismiss()
        }
    }

    private suspend fun presentPaywall(
        result: FetchResult.Success,
        trigger: String,
        viewType: PaywallViewType,
        loadingBudgetMs: Long,
        holder: EventStateHolder
    ): PaywallSuccessResult {
        val paywallSession = holder.state as PaywallSession
        // May be null, in which case the open event reports the name as "unknown".
        val paywallName = paywallSession.paywallInfo?.paywallName
        val fallbackReason = result.fallbackReason
        eventTracker.dispatch(
            PaywallOpen(
                System.currentTimeMillis(),
                trigger,
                paywallName ?: "unknown",
                trackingEnabled,
                viewType,
                result.loadTimeMs,
                loadingBudgetMs,
                fallbackReason?.value
            ),
            holder.state as PaywallSession
        )
        // Recorded only after the open event has been dispatched.
        lastPaywall = holder.state as PaywallSession
        paywallEnabled = result.entity.paywall.enabled

        // Each main-thread hop completes before the next begins, so prepare always runs ahead of
        // loadContent.
        withContext(Dispatchers.Main) {
            entitlementProvider?.prepare(result)
        }
        val content = result.content
        withContext(Dispatchers.Main) {
            entitlementProvider?.loadContent(content)
        }

        val webContent = result.entity.webContent
        // Receives the render budget and whether rendering succeeded, and forwards both into the
        // rendered event.
        val onRendered = { budget: Long?, rendered: Boolean ->
            trackWebViewRendered(budget, rendered, trigger, holder)
        }
        // Rendering is launched in the loader's scope on the main thread and not awaited, so this
        // method returns its result before the render callback fires.
        coroutineScope.launch(Dispatchers.Main) {
            entitlementProvider?.render(webContent, false, onRendered)
        }
        // Carries the enabled flag and the fallback reason, which may be null.
        return PaywallSuccessResult(result.entity.paywall.enabled, result.fallbackReason)
    }

    private suspend fun trackHoldout(
        trigger: String,
        presentation: PresentationState,
        holder: EventStateHolder
    ): PaywallLoadIdle {
        // Unlike the failure path, the skip event is sent before the presentation is dismissed.
        val skipped = PaywallSkipped(trigger, SkipReason.TargetingHoldout, System.currentTimeMillis())
        eventTracker.dispatch(skipped, holder.state as PaywallSession)
        finishPresentation(presentation)
        return PaywallLoadIdle
    }

    /**
     * When present is false the event carries the label webviewRenderFail, and when it is true
     * that field is null.
     */
    private fun trackWebViewRendered(budget: Long?, present: Boolean, trigger: String, holder: EventStateHolder) {
        val session = holder.state as PaywallSession
        eventTracker.dispatch(
            PaywallWebViewRendered(
                System.currentTimeMillis(),
                trigger,
                session.paywallInfo?.paywallName ?: "",
                trackingEnabled,
                budget,
                if (!present) "webviewRenderFail" else null
            ),
            holder.state as PaywallSession
        )
    }
}
