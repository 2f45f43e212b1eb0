/*
 * Builds a paywall web view and drives one paywall load session for it: createPaywall swaps in a
 * fresh PaywallLoader, wires a JavaScript bridge into the view, then loads the trigger's paywall
 * in a background coroutine. The load result is mapped to a PaywallState published through store,
 * and each outcome also reports flags, tracks analytics events through eventTracker and may send a
 * back navigation. The session keeps mutable state (current view, current paywall, close job) that
 * each new createPaywall call replaces, so only the latest session's coroutine stays active.
 */
package paywall.loading

import android.content.Context
import billing2.ProductLoader
import billing2.PurchaseController
import billing.product.BackResult
import bridge.NavigationDispatcher
import billing.product.PaywallActionHandler
import billing.product.PaywallCallback
import com.velnelia.paywall.core.HeliumFetchStatus
import com.velnelia.paywall.core.HeliumTracing
import com.velnelia.paywall.ui.HeliumPaywallDiagnosticActivity
import com.velnelia.paywall.ui.PaywallFlag
import com.velnelia.paywall.ui.PaywallFlagReporter
import app.paywall.LifecycleEventBridge
import app.paywall.PaywallEntityAndContent
import config.PaywallTriggerProvider
import config.PurchaseConfig
import event.HeliumEvent
import app.billing.event.HeliumEventListener
import app.billing.event.PaywallDismissed
import app.billing.event.PaywallOpenFailedEvent
import app.billing.event.PaywallSkippedEvent
import app.billing.event.PaywallUnavailableReason
import app.billing.event.PaywallWebViewRenderedEvent
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.paywall.config.PaywallContent
import app.paywall.config.PaywallTriggerEntity
import state.PaywallState
import util.DarkModeChecker
import util.withSlowCallback
import app.paywall.webview.PaywallWebView
import paywall.webview.WebMessageBridge
import paywall.webview.WebviewScriptDataInput

class PaywallSession(
    private val context: Context,
    private val logger: Logger,
    private val productsLoader: ProductLoader,
    private val eventDispatcher: HeliumEventListener,
    private val paywallTriggerProvider: PaywallTriggerProvider,
    private val purchaseConfig: PurchaseConfig,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : PaywallService {

    /**
     * Set through setEventListener; when it is null, onSelectProduct in buildListener returns
     * false and no second try is started.
     */
    private var secondTryListener: SecondTryListener? = null

    override fun setEventListener(secondTryListener: SecondTryListener) {
        this.secondTryListener = secondTryListener
    }

    /**
     * Assigned on each createPaywall call; injectPaywallView reads its productsLoader, so
     * createPaywall must run before any code that touches it.
     */
    private lateinit var paywallLoader: PaywallLoadable
    private var webView: PaywallWebView? = null

    /**
     * Holds parameters.isFirstOpen from the last createPaywall call and is sent as isFirstOpen in
     * every tracked event.
     */
    private var isEntitled: Boolean = false
    /**
     * The coroutine of the current load; cancelled when a new paywall is created or
     * setSessionActive is called, so an older load cannot write state after it.
     */
    private var closeJob: Job? = null

    override fun createPaywall(
        viewContext: Context,
        parameters: PaywallLoadParameters,
        navigationDispatcher: NavigationDispatcher
    ): PaywallWebView {

        // Stops the previous session's load before its loader and view are replaced.
        closeJob?.cancel()
        isEntitled = parameters.isFirstOpen
        paywallLoader = PaywallLoader(
            context = context,
            isEntitled = isEntitled,
            logger = logger,
            productsLoader = productsLoader,
            customTraits = parameters.customPaywallTraits,
            eventDispatcher = eventTracker,
            paywallTriggerProvider = paywallTriggerProvider,
            sessionId = UUID.randomUUID().toString()
        )
        val paywallWebView = PaywallWebView(logger, viewContext)
        webView = paywallWebView
        closeJob = coroutineScope.launch {
            // The cast yields null when fetchStatus is not a StateFlow, and then the Loading state
            // is not set here.
            val fetchStatus = HeliumTracing.paywallManager.fetchStatus as? StateFlow<*>
            if (fetchStatus?.value == HeliumFetchStatus.InProgress) {
                state.value = PaywallState.Loading
            }
            // Taking and clearing the pending completion means it is used by at most one
            // createPaywall call; onSelectProduct refills it before a second try.
            val callback = HeliumTracing.pendingCompletion.getAndSet(null)
            val loadingStartTime = System.currentTimeMillis()
            // The bridge is attached before loading starts, so the page can call into it as soon
            // as content is shown.
            injectPaywallView(parameters.trigger, isEntitled, navigationDispatcher, callback)

            // The first lambda only moves Idle to Loading, so it never overwrites a Loading state
            // already set above or a later state.
            val paywallLoaded = withSlowCallback(100L, {
                if (state.value == PaywallState.Idle) {
                    state.value = PaywallState.Loading
                }
            }) {
                paywallLoader.loadPaywall(
                    parameters.trigger,
                    parameters.waitForWebviewLoad,
                    parameters.loadingBudgetInMs
                )
            }
            val loadTimeMs = System.currentTimeMillis() - loadingStartTime
            // Read after loading, so a status callback registered while loading is still picked
            // up; taking it clears it for later sessions.
            val callbackStatus = HeliumTracing.pendingStatusCallback.getAndSet(null)

            // Skips showing the paywall for an entitled user: a pending completion wins over the
            // status callback, then the flag is reported, back navigation is sent and the session
            // ends in an Error state without reaching loadPaywallWithTimeout.
            if (parameters.dontShowIfAlreadyEntitled && HeliumTracing.paywallManager.isEntitled(parameters.trigger) == true) {
                val paywallFlag = PaywallFlag.Entitled
                if (callback != null) {
                    callback.invoke()
                } else {
                    callbackStatus?.invoke(paywallFlag)
                }
                PaywallFlagReporter.report(paywallFlag, parameters.trigger)
                HeliumPaywallDiagnosticActivity.show(context, parameters.trigger, paywallFlag)
                navigationDispatcher.dispatch(BackResult.GoBackResult())
                state.value = PaywallState.Error("User already entitled")
                return@launch
            }
            // These two checks only report flags; the state for NotFound and Failed is still
            // decided by loadPaywallWithTimeout below.
            if (paywallLoaded is PaywallLoadResult.NotFound) {
                val flag = PaywallFlag.NotFound
                callbackStatus?.invoke(flag)
                PaywallFlagReporter.report(flag, parameters.trigger)
                HeliumPaywallDiagnosticActivity.show(context, parameters.trigger, flag)
            }
            if (paywallLoaded is PaywallLoadResult.Failed) {
                val flag = PaywallFlag.Failed(paywallLoaded.reason)
                callbackStatus?.invoke(flag)
                PaywallFlagReporter.report(flag, parameters.trigger)
                HeliumPaywallDiagnosticActivity.show(context, parameters.trigger, flag)
            }
            state.value = loadPaywallWithTimeout(
                paywallLoaded,
                parameters.trigger,
                navigationDispatcher,
                loadTimeMs,
                parameters.loadingBudgetInMs
            )
            // Idle and Error results clear the web view, while Finished keeps the content that
            // presentPaywall is loading.
            if (state.value !is PaywallState.Finished) {
                hideWebView()
            }
        }
        return paywallWebView
    }

    private val state: MutableStateFlow<PaywallState> = MutableStateFlow(PaywallState.Idle)
    override val store: StateFlow<PaywallState> = state.asStateFlow()

    private var currentPaywall: PaywallEntityAndContent? = null

    companion object

    /**
     * Created on first use; every event it tracks goes to dispatchEvent and so to eventDispatcher.
     */
    override val eventTracker: LifecycleEventBridge by lazy { LifecycleEventBridge(onEvent = ::dispatchEvent) }


    /**
     * With check true a PaywallDismissed event is tracked with isAutoDismiss false; in both cases
     * the running load is cancelled.
     */
    override fun setSessionActive(trigger: String, check: Boolean) {
        if (check) {
            val now = System.currentTimeMillis()
            val event = PaywallDismissed(
                timestamp = now,
                trigger = trigger,
                paywallId = getCurrentPaywall()?.paywallID ?: "",
                isFirstOpen = isEntitled,
                isAutoDismiss = false
            )
            eventTracker.track(event)
        }
        closeJob?.cancel()
    }

    /**
     * Returns null when the trigger has no paywall or no themed styles; otherwise picks the dark
     * or light style from the device's current mode.
     */
    override fun getPaywallStyle(trigger: String): PaywallStyle? {
        val styles = paywallTriggerProvider.getPaywallForTrigger(trigger).paywall?.entity?.themedStyles ?: return null
        return if (DarkModeChecker.isDarkMode(context)) styles.dark else styles.light
    }

    /**
     * Sends a back result with false on the main thread; used by the Failed and NotFound paths.
     */
    private suspend fun notifyDismissed(listener: NavigationDispatcher){
        withContext(Dispatchers.Main) {
            listener.dispatch(BackResult.GoBackResult(false))
        }
    }

    /**
     * Adapts page actions into session behaviour: events go to eventTracker, and dismiss and
     * completion run on the main thread through a new MainScope each time.
     */
    private fun buildListener(
        listener: NavigationDispatcher,
        completion: (() -> Unit)?
    ): PaywallCallback {
        return object : PaywallCallback {
            override fun onEvent(event: HeliumEvent) {
                eventTracker.track(event)
            }

            override fun onDismiss(isOpened: Boolean) {
                MainScope().launch {
                    listener.dispatch(BackResult.GoBackResult(isOpened))
                }
            }

            override fun onCompleted() {
                MainScope().launch {
                    completion?.invoke()
                }
            }

            /**
             * Returns false when no paywall matches the uuid or no listener is set; otherwise
             * stores the completion for the next createPaywall and starts the second try on the
             * main thread.
             */
            override fun onSelectProduct(uuid: String): Boolean {
                val product = paywallTriggerProvider.findPaywallByUuid(uuid) ?: return false
                val secondTry = secondTryListener ?: return false

                HeliumTracing.pendingCompletion.set(completion)

                MainScope().launch {
                    secondTry.onSecondTry(product.uuid)
                }
                return true
            }
        }
    }

    private fun dispatchEvent(event: HeliumEvent) {
        eventDispatcher.onEvent(event)
    }


    private fun getCurrentPaywall(): PaywallTriggerEntity?{
        return currentPaywall?.entity
    }

    /**
     * Stores the loaded paywall so later events carry its id, applies its scroll setting and
     * product data on the main thread, then starts rendering.
     */
    private suspend fun loadPaywall(
        loadResult: PaywallLoadResult.Success,
        triggerId: String
    ): PaywallState {
        currentPaywall = loadResult.entityAndContent

        withContext(Dispatchers.Main) {
            webView?.setScrollingEnabled(loadResult.isScrollEnabled)
        }

        loadResult.scriptData?.let { data ->
            updateProducts(data)
        }
        val content = loadResult.entityAndContent.content
        // Rendering runs without being awaited, so this method returns Finished before the page
        // has loaded; the shown event is tracked later from the web view's completion.
        presentPaywall(content) { loadTimeMs, success ->
            trackPaywallShown(loadTimeMs, success, triggerId)
        }
        return PaywallState.Finished
    }

    /**
     * Maps a load result to the session state: Success gives Finished, Failed gives Error after
     * back navigation and a failure event, and NotFound gives Idle after a skipped event.
     */
    private suspend fun loadPaywallWithTimeout(
        loadResult: PaywallLoadResult,
        triggerId: String,
        listener: NavigationDispatcher,
        loadTimeMs: Long,
        loadingBudgetInMs: Long
    ): PaywallState {
        return when (loadResult) {
            is PaywallLoadResult.Success -> {
                loadPaywall(loadResult, triggerId)
            }

            is PaywallLoadResult.Failed -> {
                notifyDismissed(listener)
                trackPaywallFailed(
                    triggerId,
                    loadResult.error,
                    loadResult.reason,
                    loadTimeMs,
                    loadingBudgetInMs
                )
                PaywallState.Error("Failed to load paywall for ${triggerId}")
            }

            PaywallLoadResult.NotFound -> {
                trackPaywallRequest(triggerId, listener)
            }
        }
    }


    /**
     * Tracks the skipped event before the back navigation and returns Idle, which makes
     * createPaywall clear the web view.
     */
    private suspend fun trackPaywallRequest(triggerId: String, listener: NavigationDispatcher): PaywallState {
        val event = PaywallSkippedEvent(triggerId, System.currentTimeMillis())
        eventTracker.track(event)
        notifyDismissed(listener)
        return PaywallState.Idle
    }


    /**
     * Launched in the session scope on the main thread; it does nothing when no web view is set.
     */
    private fun presentPaywall(content: PaywallContent,  onLoadFinished: (Long?, Boolean) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            webView?.loadContent(content) { loadTimeMs, success -> onLoadFinished(loadTimeMs, success)}
        }
    }

    private suspend fun updateProducts(scriptData: WebviewScriptDataInput) {
        withContext(Dispatchers.Main) {
            webView?.sendScriptData(scriptData)
        }
    }


    /**
     * Uses a null load time when the web view supplies none; the paywall id falls back to an empty
     * string when no paywall is stored.
     */
    private fun trackPaywallShown(loadTimeMs: Long?, success: Boolean, triggerId: String) {
        val now = System.currentTimeMillis()
        // A failed render is reported with the WEBVIEW_RENDER_FAILED reason value; a successful
        // one sends no reason.
        val paywallUnavailableReason = if (success) null else PaywallUnavailableReason.WEBVIEW_RENDER_FAILED
        val event = PaywallWebViewRenderedEvent(
            timestamp = now,
            trigger = triggerId,
            paywallId = getCurrentPaywall()?.paywallID ?: "",
            isFirstOpen = isEntitled,
            loadingDurationMs = loadTimeMs,
            paywallUnavailableReason = paywallUnavailableReason?.value,
        )
        eventTracker.track(event)
    }

    /**
     * Skips the main-thread switch entirely when there is no web view.
     */
    private suspend fun hideWebView() {
        if (webView != null) {
            withContext(Dispatchers.Main) {
                webView?.clearContent()
            }
        }
    }

    /**
     * Builds the action handler for the page and registers it under the JavaScript name "Android";
     * the purchase config is passed as a lambda so the bridge reads the config value at call time.
     */
    private suspend fun injectPaywallView(
        triggerId: String,
        isFirstOpen: Boolean,
        listener: NavigationDispatcher,
        completion: (() -> Unit)?
    ) {
        withContext(Dispatchers.Main) {
            // Returns without adding a bridge when no web view is set.
            val webView = webView ?: return@withContext
            val callback = buildListener(listener, completion)
            val purchaseController: PurchaseController = HeliumTracing.dependencies.purchaseController
            val logger: Logger = logger
            val productLoader: ProductLoader = paywallLoader.productsLoader
            // Falls back to an empty id and an empty key set when no paywall is stored.
            val paywallId: String = getCurrentPaywall()?.paywallID ?: ""
            val additionalPaywallFieldsKeys: Set<String> =  getCurrentPaywall()?.additionalPaywallFields?.keys ?: setOf()
            val actionHandler = PaywallActionHandler(triggerId, paywallId, purchaseController, logger, productLoader, isFirstOpen, additionalPaywallFieldsKeys, callback)
            webView.addJavascriptInterface(
                WebMessageBridge(
                    context,
                    webView,
                    actionHandler,
                    { purchaseConfig.config },
                    coroutineScope
                ), "Android"
            )
        }
    }

    /**
     * Records both the measured load time and the budget it was loaded against, with the reason's
     * value or null when no reason was given.
     */
    private fun trackPaywallFailed(
        triggerId: String,
        error: String,
        unavailableReason: PaywallUnavailableReason?,
        loadTimeMs: Long,
        loadingBudgetInMs: Long
    ) {
        val now = System.currentTimeMillis()
        val event = PaywallOpenFailedEvent(
            timestamp = now,
            trigger = triggerId,
            paywallId = getCurrentPaywall()?.paywallID ?: "",
            isFirstOpen = isEntitled,
            loadingDurationMs = loadTimeMs,
            loadingBudgetInMs = loadingBudgetInMs,
            error = error,
            paywallUnavailableReason = unavailableReason?.value,
        )
        eventTracker.track(event)
    }
}
