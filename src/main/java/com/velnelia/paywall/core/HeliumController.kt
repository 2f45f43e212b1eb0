/*
 * Defines the public controller contract and a companion that holds process-wide SDK state:
 * settings, an identity store, a placeholder used before setup, the active controller and pending
 * callbacks for the paywall activity. initialize must run first. It wires billing, identity,
 * caches and a config repository into a DefaultController, then replays listeners that were queued
 * on the placeholder. present checks for a paywall already on screen and for a usable context,
 * then resolves a launch. It either reports why nothing was shown or stores the callbacks and
 * starts the activity. reset tears this down and can rerun initialize with the saved key and
 * context.
 */
package com.velnelia.paywall.core

import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.lifecycle.LifecycleOwner
import api.ApiClient
import app.billing.BillingManager as BillingConnection
import app.billing.PlayBillingRepository as PurchaseManager
import cache.SharedCache
import com.velnelia.paywall.ui.HeliumPaywallActivity
import com.velnelia.paywall.ui.diagnostic.HeliumPaywallDiagnosticActivity
import com.velnelia.paywall.ui.PaywallLaunch
import com.velnelia.paywall.ui.PaywallPresentationState
import com.velnelia.paywall.ui.PaywallStateReporter
import com.velnelia.paywall.ui.resolvePaywallLaunch
import config.LocalConfigStore
import config.LocalUserDefaults
import app.paywall.config.PaywallConfigRepository
import data.ConfigDownloader
import data.PaywallCacheManager
import events.PaywallEventHandler
import events.PaywallNotShownEvent
import paywall.event.PaywallUnavailableReason
import logging.LogLevel
import metadata.ContextMetadata
import placeholder.UninitializedController
import remote.RemoteDataSource
import sdk.AppComponents
import app.paywall.CanShowPaywallResult
import app.paywall.EventListenerRegistry
import sdk.HeliumEnvironment
import sdk.PaywallAnimations
import app.paywall.PaywallInfo
import app.paywall.PresentationStyle
import sdk.RestoreTracker
import app.paywall.SdkBackend
import app.paywall.SdkSettings
import app.paywall.UserIdentity
import app.paywall.checkout.EntitlementCaches
import app.purchase.PurchaseSyncManager as TransactionManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Extends the listener registry, factory and delegate roles, so the companion can hand the same
 * active instance out as delegate or presenter.
 */
public interface HeliumController : EventListenerRegistry, PaywallFactory, PaywallDelegate {

    public fun hasPaywall(trigger: String): Boolean

    public fun getDownloadState(trigger: String): PaywallInfo?

    public fun resetState()

    public fun getEntitlement(trigger: String): Boolean?


    public fun getPaywallInfo(trigger: String): CanShowPaywallResult


    /**
     * A StateFlow gives collectors the current DownloadStatus at once, then every later change.
     */
    public fun getAnalytics(): kotlinx.coroutines.flow.StateFlow<DownloadStatus>

    public fun trackEvent(
        trigger: String,
        event_name: String,
        properties: Map<String, Any?>
    )

    public fun preloadPaywall(trigger: String, expoEventId: String, flowType: String)

    public fun setContext(context: Map<String, Any>)

    public companion object {
        // Kept so that reset(initializeAgain = true) can call initialize again without the caller
        // passing the key.
        private var apiKey: String? = null
        // Volatile, so the instance, delegate and presenter getters see the latest value written
        // inside the synchronized initialize and reset.
        @Volatile
        private var initializedInstance: HeliumController? = null
        private var appComponents: AppComponents? = null
        internal val settings = SdkSettings()
        private val sdkConfig: UserIdentity = IdentityStore()
        // Returned by instance before setup. It queues listeners, which initialize later forwards
        // to the real controller.
        private var placeholder: HeliumController = UninitializedController()

        // present fills these three before starting the activity, and reset clears them. A later
        // present overwrites the callbacks of an earlier one.
        internal val pendingResultCallback = AtomicReference<PaywallEventHandler?>(null)
        internal val pendingErrorCallback = AtomicReference<((PaywallPresentationState) -> Unit)?>(null)
        internal val pendingCallback = AtomicReference<(() -> Unit)?>(null)
        // Defaults to SANDBOX. initialize replaces it, but a debuggable build is forced back to
        // SANDBOX.
        internal var environment: HeliumEnvironment = HeliumEnvironment.SANDBOX
            private set

        private var appContext: Context? = null
        internal fun prewarm() {
            HeliumPaywallActivity.prewarm()
        }

        internal fun dismissPaywall() {
            HeliumPaywallActivity.dismiss()
        }

        internal val state: HeliumState get() = HeliumState

        internal val core: SdkBackend
            get() = settings
        internal val config: UserIdentity
            get() = sdkConfig

        // Before initialization, delegate and presenter fall back to no-op objects, so calls
        // through them are dropped without error.
        internal val delegate: PaywallDelegate
            get() = initializedInstance ?: PaywallDelegate.noOp()

        internal val presenter: PaywallFactory
            get() = initializedInstance ?: PaywallFactory.NoOp

        // The warning is logged on every access made before initialization, not just the first.
        val instance: HeliumController
            get() = initializedInstance ?: placeholder.also {
                core.logger.warn("Helium has not been initialized yet. Some operations will be ignored or deferred until Helium.initialize() is called. See: https://docs.paywall-sdk.example/sdk/quickstart-android#initialize")
            }

        @Synchronized
        internal fun initialize(
            context: Context,
            apiKey: String,
            environment: HeliumEnvironment
        ) {
            // Returns early on a second call. reset sets initializedInstance to null, which lets
            // initialize run again.
            if (isInitialized) {
                core.logger.warn("Helium already initialized, ignoring subsequent call. Use resetHelium if you need to initialize again.")
                return
            }
            appContext = context.applicationContext
            this.apiKey = apiKey
            // Created once and kept, because reset never clears appComponents. The lambda passed
            // to PurchaseManager reads this field each time it is called.
            if (appComponents == null) {
                appComponents = AppComponents(context.applicationContext as Application)
            }

            val settings = settings
            // A purchase handle is built only when none exists. reset(removeSdkHandle = true)
            // clears it, so the next initialize builds a fresh one.
            if (!settings.hasHandle) {
                core.handle = (
                    PurchaseManager(
                        { appComponents },
                        core.logger,
                        retryCodes = core.productIds.toSet(),
                        CoroutineScope(Dispatchers.IO + SupervisorJob())
                    )
                )
            }

            this.environment = environment

            // Tests the FLAG_DEBUGGABLE bit in the application flags. In Kotlin the infix `and`
            // binds tighter than `!=`.
            val isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

            settings.isDebugMode = isDebuggable
            // An explicitly set log level always wins. Otherwise debug builds log at INFO.
            if (!settings.hasCustomLogLevel() && isDebuggable) {
                this.core.logger.setLevel(LogLevel.INFO)
            }

            if (isDebuggable && this.environment != HeliumEnvironment.SANDBOX) {
                this.core.logger.warn("HeliumEnvironment.PRODUCTION supplied but debug build detected, forcing HeliumEnvironment.SANDBOX.")
                this.environment = HeliumEnvironment.SANDBOX
            }

            // Uses the base URL override when one is set, otherwise the built-in default endpoint.
            val baseUrl = core.baseUrlOverride ?: "https://api-v2.paywall-sdk.example/"
            val remoteDataSource = RemoteDataSource(ApiClient.create(baseUrl).service)

            val heliumConfig = config
            val identityManager = IdentityManager
            // The identity manager is set up from stored user id and traits first. The
            // getOrCreateInstance calls that follow then copy the overrides, fallback id and
            // analytics id from the stored config onto that instance.
            identityManager.initialize(
                context = context,
                userId = heliumConfig.getStoredUserId(),
                traits = (heliumConfig as? IdentityStore)?.getUserTraits()
            )
            identityManager.getOrCreateInstance().userIdOverride = heliumConfig.userIdOverride
            identityManager.getOrCreateInstance().fallbackUserId = heliumConfig.getFallbackUserId()
            heliumConfig.getRevenueCatAppUserId()?.let { rcUserId ->
                identityManager.getOrCreateInstance()
                    .updateRevenueCatAppUserId(rcUserId)
            }
            identityManager.getOrCreateInstance().thirdPartyAnalyticsAnonymousId =
                heliumConfig.thirdPartyAnalyticsAnonymousId
            // The web checkout's entitlements kept from an earlier run.
            EntitlementCaches.initialize(context)



            // Assembles the download, disk cache and local config store into the repository the
            // controller reads paywall configuration from.
            val localUserDefaults = LocalUserDefaults(context, logger = core.logger)
            val networkStatsManager = ConfigDownloader(remoteDataSource)
            val paywallCacheManager = PaywallCacheManager(context, core.cacheDirectory, settings.cacheOptions, core.logger)
            val restoreTracker = RestoreTracker()
            val configurationRepository = PaywallConfigRepository(
                networkStatsManager,
                paywallCacheManager,
                LocalConfigStore(context),
                core.logger,
                userContextMapper = ContextMetadata.create()
            )

            // After this assignment isInitialized becomes true, and instance, delegate and
            // presenter return the real controller.
            this.initializedInstance = DefaultController(
                clientApiKey = apiKey,
                context = context,
                bundleRepository = localUserDefaults,
                identityManager = identityManager.getOrCreateInstance(),
                configurationRepository = configurationRepository,
                logger = core.logger,
                restorePurchaseConfig = restoreTracker
            )

            // Forward any listeners registered on placeholder
            val placeholder = placeholder
            // Replays listeners that were registered before setup. Those whose owner is a
            // LifecycleOwner are bound to it; the rest are added unbound. The queue is then
            // cleared so the same listeners are not replayed after a later reset and initialize.
            if (placeholder is UninitializedController) {
                val pending = placeholder.pendingListeners()
                pending.forEach { (owner, callback) ->
                    if (owner is LifecycleOwner) {
                        initializedInstance?.addListener(owner, callback)
                    } else {
                        initializedInstance?.addListener(callback)
                    }
                }
                pending.clear()
            }

            // Session tracking starts only after the controller exists and listeners are attached.
            core.sessionTracker.start()

            // A failure here is only logged. The SDK still counts as initialized.
            try {
                TransactionManager.getInstance(context, BillingConnection.getInstance(context))
            } catch (e: Exception) {
                e.printStackTrace()
                core.logger.error("Transaction manager initialization failed")
            }
        }

        internal val isInitialized: Boolean
            get() = initializedInstance != null

        fun present(
            trigger: String,
            config: PaywallPresentationConfig = PaywallPresentationConfig.DEFAULT,
            presentationResultHandler: (() -> Unit)? = null,
            eventHandler: PaywallEventHandler? = null,
            exceptionHandler: ((PaywallPresentationState) -> Unit)? = null,
        ) {
            // A paywall already on screen means this call reports ALREADY_PRESENTED to
            // eventHandler, to the instance's dispatch and to the state reporter, then returns.
            // exceptionHandler is not called on this path.
            if (HeliumPaywallActivity.isPresented()) {
                val state = PaywallUnavailableReason.ALREADY_PRESENTED
                val result = PaywallNotShownEvent(
                    System.currentTimeMillis(),
                    trigger,
                    "",
                    false,
                    null,
                    config.loadingBudgetInMs,
                    "Paywall has already been presented!",
                    state.code
                )

                eventHandler?.onEvent(result)

                instance.dispatch(result)
                val diagnostic = PaywallPresentationState.NotShown(state)
                PaywallStateReporter.report(diagnostic, trigger)
                return
            }
            // Prefers the activity context from config, then the application context. appContext
            // is kept through reset, so it can still be used after a reset without a new
            // initialize. If neither exists, the reason is MISSING_CONTEXT when initialized and
            // NOT_INITIALIZED otherwise.
            val viewContext = config.fromActivityContext ?: appContext ?: run {
                val state = if (isInitialized)
                    PaywallUnavailableReason.MISSING_CONTEXT
                else
                    PaywallUnavailableReason.NOT_INITIALIZED

                val result = PaywallNotShownEvent(
                    System.currentTimeMillis(),
                    trigger,
                    "",
                    false,
                    null,
                    config.loadingBudgetInMs,
                    if (isInitialized) "No activity context or application context available." else "Helium is not initialized.",
                    state.code
                )

                eventHandler?.onEvent(result)

                instance.dispatch(result)
                val diagnostic = PaywallPresentationState.NotShown(state)
                exceptionHandler?.invoke(diagnostic)
                PaywallStateReporter.report(diagnostic, trigger)
                return
            }

            // For NotLaunched, a Skipped state goes to presentationResultHandler when one is
            // given. Every other state, or Skipped without that handler, goes to exceptionHandler.
            // In both cases the state is reported and the diagnostic activity is shown.
            when (val launch = resolvePaywallLaunch(viewContext, trigger, config, eventHandler)) {
                is PaywallLaunch.NotLaunched -> {
                    if (launch.state is PaywallPresentationState.Skipped && presentationResultHandler != null) {
                        presentationResultHandler.invoke()
                    } else {
                        exceptionHandler?.invoke(launch.state)
                    }
                    PaywallStateReporter.report(launch.state, trigger)
                    HeliumPaywallDiagnosticActivity.show(viewContext, trigger, launch.state)
                }
                is PaywallLaunch.Launch -> {
                    // Stored before the activity starts, so the activity can find them once it
                    // runs.
                    pendingResultCallback.set(eventHandler)
                    pendingErrorCallback.set(exceptionHandler)
                    pendingCallback.set(presentationResultHandler)
                    startPaywallActivity(launch.intent, viewContext, config)
                }
            }
        }

        @Synchronized
        fun reset(
            resetFallbackBundle: Boolean = false,
            initializeAgain: Boolean = false,
            callback: (() -> Unit)? = null,
            resetUserId: Boolean = true,
            shouldClearCache: Boolean = false,
            removeSdkHandle: Boolean = false
        ) {
            // Without a prior initialize there is nothing to tear down, and callback is not
            // invoked either.
            if (!isInitialized) {
                core.logger.warn("Helium has not been initialized. There is nothing to reset.")
                return
            }

            // Clear pending callbacks
            pendingResultCallback.set(null)
            pendingErrorCallback.set(null)
            pendingCallback.set(null)

            (initializedInstance as? DefaultController)?.apply {
                clearState(shouldClearCache, resetFallbackBundle)
                cancelCoroutines()
            }

            // Reset user config
            (config as? IdentityStore)?.reset(resetUserId)

            // Clear instance
            initializedInstance = null
            if (removeSdkHandle) {
                settings.clearHandle()
            }
            // The shared cache, billing connection, transaction manager and identity manager
            // singletons are reset together, so a new initialize starts from fresh ones.
            SharedCache.clear()
            BillingConnection.reset()
            TransactionManager.reset()
            IdentityManager.reset()

            // Reinitializes with the saved key, the saved app context and the current environment.
            // If either saved value is null, nothing is initialized and nothing is logged.
            if (initializeAgain) {
                val savedApiKey = apiKey
                val savedContext = appContext
                if (savedApiKey != null && savedContext != null) {
                    initialize(savedContext, savedApiKey, environment)
                }
            } else {
                core.logger.info("Helium reset success. You need to call Helium.initialize() again to use the SDK.")
            }

            // Invoked after any reinitialization, on the calling thread, while the synchronized
            // lock is still held.
            callback?.invoke()
        }

        internal fun startPaywallActivity(intent: Intent, context: Context, config: PaywallPresentationConfig) {
            // Starting an activity from an application context rather than an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context == appContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Only SLIDE_UP supplies custom enter and exit animations. Every other style passes
            // null options and gets the default transition.
            val options = when (config.presentationStyle) {
                PresentationStyle.SLIDE_UP -> ActivityOptions.makeCustomAnimation(
                    context,
                    PaywallAnimations.slideUpEnter,
                    PaywallAnimations.slideUpExit
                ).toBundle()
                else -> null
            }
            context.startActivity(intent, options)
        }
    }
}
