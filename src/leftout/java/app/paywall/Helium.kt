/*
 * Holds the SDK's process-wide state and its entry points: initialize builds the paywall manager
 * and its collaborators, presentPaywall sends a trigger through checks to a dialog or a new
 * activity, and resetHelium tears that state down. Listeners registered before initialize go to a
 * no-op fallback and are handed to the manager once it exists. Callbacks for the current
 * presentation sit in atomic references so the presented screen can read them after launch.
 * Presentation only reaches the manager after initialize, and after resetHelium initialize has to
 * be called again because the manager is dropped.
 */
package app.paywall

import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lorreria.lorreria.R
import com.google.android.gms.internal.measurement.uf_2
import app.context.SdkContextHolder
import analytics.AnalyticsHolder
import app.billing.AndroidEventSink
import app.billing.BillingManager
import app.config.BundleCache
import app.helium.util.HeliumSupport
import app.paywall.webview.HeliumPaywallPresentationFailure
import app.paywall.webview.PaywallDialogFragment
import app.paywall.webview.PaywallViewRegistry
import app.paywall.webview.Failure
import app.paywall.webview.Success
import app.paywall.checkout.EntitlementCaches
import app.platform.IsoDateParser
import app.platform.NoOpHeliumListener
import app.purchase.PurchaseSyncManager
import app.sdk2.SdkInitializer
import app.state.SessionState
import app.image.crop.TelemetryEventHelper
import analytics.core.HeroCarouselContent
import analytics.core.TelemetryHolder
import analytics.AnalyticsTracker
import paywall.event.HeliumEventListener
import paywall.event.HeliumPaywallResult
import paywall.event.NSError
import paywall.event.PaywallOpenFailed
import paywall.event.SkippedEvent
import app.tracking.Analytics
import app.logging.PaywallEventLogger
import app.network.RetryConfig
import app.core5.MultiHelper
import app.store.AnalyticsConfigBuilder
import app.notification.SwitchedValueSupplier
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Both initialize and resetHelium lock on this object, so a reset cannot interleave with an
 * initialization.
 */
internal object Helium {
    /**
     * Starts as SANDBOX, and initialize forces it back to SANDBOX on debuggable builds.
     */
    private var environment = HeliumEnvironment.SANDBOX
    private val identityManager = IdentityStore()
    private val noOpInstance = NoOpHeliumListener()
    /**
     * Callbacks from the latest successful presentation. Each success overwrites them and reset
     * clears them, so only one set is held at a time.
     */
    private val pendingErrorHandler = AtomicReference<((HeliumPaywallPresentationFailure) -> Unit)?>()
    private val pendingListener = AtomicReference<HeliumEventListener?>()
    private val pendingResultHandler = AtomicReference<((HeliumPaywallResult) -> Unit)?>()
    /**
     * Shared configuration (logger, flag set in logLevel, event sink, debug flag). Reset only
     * clears initialized and logLevel, so the event sink is reused on the next initialize.
     */
    val components = PaywallConfig()

    /**
     * Registered once per process and never cleared by reset, so initializing again does not
     * register lifecycle callbacks twice.
     */
    private var activityTracker: ActivityTracker? = null
    private var apiKey: String? = null
    /**
     * Set by initialize and kept through reset, so an uninitialized reset can still reach shared
     * preferences.
     */
    private var appContext: Context? = null

    /**
     * Volatile so isInitialized and other lock-free reads see the latest manager, while writes
     * happen inside the synchronized initialize and reset.
     */
    @Volatile
    private var instance: PaywallManager? = null

    /**
     * Before initialization this returns the no-op fallback and logs a warning on every read, so
     * calls are ignored or deferred instead of failing.
     */
    private val listener: HeliumListener
        get() = instance ?: noOpInstance.also {
            components.logger
                .warn("Helium has not been initialized yet. Some operations will be ignored or deferred until Helium.${"initialize"}() is called. See: https://docs.velnelia.com/sdk/quickstart-android#${"initialize"}-helium")
        }

    val isInitialized: Boolean
        get() = instance != null

    private fun presentPaywall(
        trigger: String,
        config: PaywallPresentationConfig,
        onResult: ((HeliumPaywallResult) -> Unit)?,
        eventListener: HeliumEventListener?,
        onPresentationFailure: ((HeliumPaywallPresentationFailure) -> Unit)?,
    ) {
        // Drops registry references that no longer hold a view, then looks for a live view whose
        // a0 is true. If one is found, this presentation is refused as already presented.
        PaywallViewRegistry.paywallViews.apply { removeAll { it.get() == null } }
            .firstOrNull { it.get()?.a0 == true }
            ?.let {
                // The preview trigger is exempt: return@let only leaves this block, so
                // presentation carries on.
                if (trigger == "helium_preview_trigger") {
                    return@let
                }
                val failureReason = NSError.ALREADY_PRESENTED
                val skippedEvent = PaywallOpenFailed(
                    System.currentTimeMillis(),
                    trigger,
                    "",
                    false,
                    null,
                    config.loadingBudgetInMs,
                    "Paywall has already been presented!",
                    "alreadyPresented",
                )
                eventListener?.onPaywallEvent(skippedEvent)
                // When initialized, the failure is tracked with a session built from the trigger's
                // config. Otherwise it goes through the fallback listener.
                instance?.let { manager ->
                    manager.trackEvent(
                        skippedEvent,
                        PaywallSession(null, trigger, false, manager.getPaywallConfig(trigger)),
                    )
                } ?: listener.dispatchEvent(skippedEvent)
                PaywallEventLogger.logFailure(
                    HeliumPaywallPresentationFailure.Fallback(failureReason),
                    trigger,
                )
                // Returns before the pending references are touched, so the paywall already on
                // screen keeps its callbacks.
                return
            }

        // An activity context wins over the application context. The error reported distinguishes
        // a missing context after initialization from no initialization at all.
        val context: Context? = config.fromActivityContext ?: appContext
        if (context == null) {
            notifyPresentationFailed(
                trigger = trigger,
                error = if (isInitialized) NSError.MISSING_CONTEXT else NSError.NOT_INITIALIZED,
                message = if (isInitialized) {
                    "No activity context or application context available."
                } else {
                    "Helium is not initialized."
                },
                config = config,
                eventListener = eventListener,
                onPresentationFailure = onPresentationFailure,
            )
            return
        }

        // Same-activity presentation needs the server flag and a FragmentActivity to host the dialog.
        val dialogPresentation = components.logLevel.contains(FeatureFlag.DIALOG_PRESENTATION)
        val fromFragmentActivity = config.fromActivityContext is FragmentActivity
        // Example: the flag is set but fromActivityContext is a plain Activity, so a warning is
        // logged and a new activity is used.
        val presentationMode = if (dialogPresentation) {
            if (fromFragmentActivity) {
                PresentationMode.SameActivityMode
            } else {
                components.logger.warn("Helium server config defaults paywalls to PresentationMode.SAME_ACTIVITY, but fromActivityContext is not a FragmentActivity. Falling back to NEW_ACTIVITY. Pass your FragmentActivity as fromActivityContext to enable same-activity presentation.")
                PresentationMode.NewActivityMode
            }
        } else {
            PresentationMode.NewActivityMode
        }

        val activity: FragmentActivity? = when (presentationMode) {
            // The cast cannot fail, because SameActivityMode is only chosen when
            // fromActivityContext is a FragmentActivity.
            PresentationMode.SameActivityMode -> config.fromActivityContext as FragmentActivity
            PresentationMode.NewActivityMode -> null
            PresentationMode.UnknownPresentationMode -> {
                notifyPresentationFailed(
                    trigger = trigger,
                    error = NSError.INVALID_CONTEXT_FOR_PRESENTATION_MODE,
                    message = "PresentationMode.SAME_ACTIVITY requires fromActivityContext to be a FragmentActivity.",
                    config = config,
                    eventListener = eventListener,
                    onPresentationFailure = onPresentationFailure,
                )
                return
            }
        }
        // Yields either Success, carrying an intent and a presentation style, or Failure, carrying
        // a reason and an optional skip event.
        val result = HeroCarouselContent.resolvePaywallPresentation(context, trigger, config, eventListener)
        when (result) {
            is Success -> {
                // Stored before showing so the dialog or activity can pick up the caller's
                // callbacks once it starts.
                pendingListener.set(eventListener)
                pendingErrorHandler.set(onPresentationFailure)
                pendingResultHandler.set(onResult)

                // If the call on result.intent yields null, no dialog is shown and control falls
                // through to starting an activity.
                activity?.let { fragmentActivity ->
                    com.velnelia.paywall.ui.a_2.a(result.intent)?.also {
                        PaywallDialogFragment().run {
                            arguments = Bundle().apply(it::putInBundle)
                            show(
                                fragmentActivity.supportFragmentManager,
                                "com.velnelia.paywall.HeliumPaywallDialogFragment",
                            )
                        }
                        return
                    }
                }

                val intent = result.intent
                val showTransition = result.presentationStyle
                // An application context has no task of its own, so starting an activity from it
                // needs NEW_TASK. Activity contexts start the paywall in their own task.
                if (context == appContext) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(
                    intent,
                    when (showTransition) {
                        // FULL_SCREEN slides the paywall up over an unanimated exit. DEFAULT
                        // passes no options, so the system transition applies.
                        PresentationStyle.FULL_SCREEN -> ActivityOptions.makeCustomAnimation(
                            context,
                            R.anim.slide_in_up,
                            R.anim.no_animation,
                        ).toBundle()
                        PresentationStyle.DEFAULT -> null
                    },
                )
            }

            is Failure -> {
                val skipEvent = result.skipEvent
                // A skip goes to onResult only when a result handler and a skip event are both
                // present. Example: a Skipped reason with onResult null is handed to
                // onPresentationFailure instead. Analytics are tracked in either case.
                if (result.reason is HeliumPaywallPresentationFailure.Skipped && onResult != null && skipEvent != null) {
                    onResult(SkippedEvent(skipEvent))
                } else {
                    onPresentationFailure?.invoke(result.reason)
                }
                Analytics.trackPresentationFailure(context, trigger, result.reason)
            }
        }
    }

    /**
     * Public entry without callbacks, so a successful presentation sets all three pending
     * references to null.
     */
    fun presentPaywall(
        trigger: String,
        config: PaywallPresentationConfig,
    ) {
        presentPaywall(trigger, config, null, null, null)
    }

    /**
     * Builds a failure event whose last field is the error's description, then notifies, in order,
     * the event listener, the tracker or fallback listener, the failure handler and the logger.
     */
    private fun notifyPresentationFailed(
        trigger: String,
        error: NSError,
        message: String,
        config: PaywallPresentationConfig,
        eventListener: HeliumEventListener?,
        onPresentationFailure: ((HeliumPaywallPresentationFailure) -> Unit)?,
    ) {
        val skippedEvent = PaywallOpenFailed(
            System.currentTimeMillis(),
            trigger,
            "",
            false,
            null,
            config.loadingBudgetInMs,
            message,
            error.errorDescription,
        )

        // Notify listeners.
        eventListener?.onPaywallEvent(skippedEvent)
        instance?.let { manager ->
            manager.trackEvent(
                skippedEvent,
                PaywallSession(null, trigger, false, manager.getPaywallConfig(trigger)),
            )
        } ?: listener.dispatchEvent(skippedEvent)

        // Notify failure handler.
        val failure = HeliumPaywallPresentationFailure.Fallback(error)
        onPresentationFailure?.invoke(failure)
        PaywallEventLogger.logFailure(failure, trigger)
    }

    /**
     * Order matters: pending callbacks are cleared first, then the manager is reset and released,
     * and shared singletons are dropped last.
     */
    fun resetHelium(
        clearListeners: Boolean,
        onComplete: () -> Unit,
        clearIdentity: Boolean,
        clearExperiments: Boolean,
    ) {
        synchronized(this) {
            // Captured before instance is nulled. It decides whether stored experiments and traits
            // must be wiped here or are left to the manager's reset.
            val wasInitialized = isInitialized
            pendingListener.set(null)
            pendingErrorHandler.set(null)
            pendingResultHandler.set(null)

            // reset runs before release, so the manager can clear its own data before it shuts
            // down.
            instance?.apply {
                reset(clearExperiments, clearListeners)
                release()
            }

            if (clearListeners) {
                // Un-init fall back listener.
                noOpInstance.listeners.clear()
            }

            // With a live manager, clearExperiments is passed to its reset above. Without one, the
            // allocations file is cleared directly.
            if (clearExperiments && !wasInitialized) {
                appContext?.let {
                    it.getSharedPreferences("experiment_allocations_ktx", Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .apply()
                }
            }

            // Stored traits are removed directly only when there was no manager. The identity
            // store is reloaded either way.
            identityManager.reloadState(clearIdentity)
            if (!wasInitialized) {
                appContext?.let { context ->
                    if (clearIdentity) {
                        context.applicationContext
                            .getSharedPreferences("com.velnelia.sdk.identity", Context.MODE_PRIVATE)
                            .edit()
                            .remove("heliumUserTraits")
                            .apply()
                    }
                }
            }
            instance = null
            components.apply {
                initialized = false
                logLevel = FlagSet.EMPTY
            }

            AnalyticsTracker.reset()
            AnalyticsHolder.reset()
            SessionState.reset()

            // Unhooked from billing callbacks and its scope cancelled before the reference is
            // dropped, so no purchase work runs after reset.
            PurchaseSyncManager.instance?.let { syncManager ->
                syncManager.billingManager.listeners.remove(syncManager)
                syncManager.scope.cancel()
            }

            // reset respective instances
            PurchaseSyncManager.instance = null
            UserIdentity.instance = null

            components.logger.info("Helium reset success. You need to call Helium.${"initialize"}() again to use the SDK.")
            // Called while the lock is still held, so a re-initialize inside onComplete runs only
            // after the reset has fully finished.
            onComplete()
        }
    }

    @Synchronized
    fun initialize(
        context: Context,
        apiKey: String,
        environment: HeliumEnvironment,
    ) {
        // A second call is ignored rather than replacing the live manager.
        if (isInitialized) {
            components.logger.warn("Helium already initialized, ignoring subsequent call. Use resetHelium if you need to initialize again.")
            return
        }

        appContext = context.applicationContext
        this.apiKey = apiKey
        if (activityTracker == null) {
            activityTracker = ActivityTracker().also {
                (context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
            }
        }

        // Created once and reused across resets. SupervisorJob keeps one failing child from
        // cancelling the others on the IO dispatcher.
        if (components.eventSink == null) {
            components.eventSink = AndroidEventSink(
                clockPort = { System.currentTimeMillis() },
                logger = components.logger,
                tags = components.tags,
                coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            )
        }
        this.environment = environment
        // Example: a debuggable build passed PRODUCTION enables debug logging, logs the warning
        // below and runs against SANDBOX.
        components.debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (components.debug) {
            components.logger.enableDebug()
        }
        if (components.debug && Helium.environment != HeliumEnvironment.SANDBOX) {
            components.logger.warn("HeliumEnvironment.${"PRODUCTION"} supplied but debug build detected, forcing HeliumEnvironment.${"SANDBOX"}.")
            Helium.environment = HeliumEnvironment.SANDBOX
        }

        // A base address set in components.locale overrides the built-in default.
        val initializer = SdkInitializer(
            MultiHelper(
                components.locale ?: "https://api-v2.velnelia.com/",
                components.logger,
                RetryConfig(10000, 10000, 3),
            ),
        )

        // Stored identity is loaded before the manager is built, so the manager receives the
        // current user and traits.
        HeliumSupport.initializeIdentity(
            context,
            identityManager.userId,
            identityManager.traits,
        )
        identityManager.applyIdentity(HeliumSupport.currentOrDefault())
        EntitlementCaches.initialize(context)
        val platformProvider = SdkContextHolder(context, 1)
        val bundleCache = BundleCache(context, components.logger)
        val telemetryHelper = TelemetryHolder(initializer)

        // initialize react and ui implementations
        val uiComponents = uf_2(
            telemetryHelper,
            AnalyticsConfigBuilder(
                context,
                components.sdkVersionOverride,
                components.logger,
                IsoDateParser(),
            ),
            platformProvider,
            components.logger,
            com.facebook.react.devsupport.u_2(
                SwitchedValueSupplier(24),
                SwitchedValueSupplier(25),
                SwitchedValueSupplier(26),
                SwitchedValueSupplier(27),
                SwitchedValueSupplier(28),
                SwitchedValueSupplier(29),
            ),
        )
        val eventHelper = TelemetryEventHelper().apply { delegate = DefaultTelemetryDelegate }

        // The manager must exist and be initialized before the listener handover below, which goes
        // through instance.
        instance = PaywallManager(
            apiKey,
            context,
            bundleCache,
            HeliumSupport.currentOrDefault(),
            uiComponents,
            components.logger,
            eventHelper,
            platformProvider,
        ).apply {
            initialize()
        }

        // Hand over listeners registered before initialization.
        noOpInstance.listeners.forEach { (lifecycleOwner, listener) ->
            if (lifecycleOwner != null) {
                instance?.observe(lifecycleOwner, listener)
            } else {
                instance?.let { manager ->
                    manager.eventTracker.listeners.addIfAbsent(listener)
                }
            }
        }
        noOpInstance.listeners.clear()

        // A failure here is logged but does not undo initialization, since instance is already
        // set.
        try {
            PurchaseSyncManager.initTransactionManager(
                context,
                BillingManager.getAppAccountToken(context),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            components.logger.error("Transaction manager initialization failed")
        }
    }
}
