/*
 * Implements several unrelated interfaces on one object: module version selection, typeface
 * creation, event naming, cipher lookup and SDK start-up. It also holds a large table that turns
 * paywall failure markers into developer-facing diagnostic reports. Start-up goes through
 * initialize, which checks the credentials and builds a DownloadController through createSession
 * from the Injector graph. It stores that controller in DownloadController.instance, then starts
 * the shared LinkListener and the injector's startup jobs. Both typeface methods funnel into the
 * companion createTypeface, and describeReason forwards every marker it does not handle itself to
 * describeTrigger, which picks one report per EventType.
 */
package app.media

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import app.bridge.ApiKeyValidator
import app.cache.DataLayerCache
import app.config.PaywallConfig
import app.crypto.ProviderOperation
import app.diagnostics.DiagnosticAction
import app.diagnostics.DiagnosticCategory
import app.diagnostics.DiagnosticReport
import app.diagnostics.NoDiagnosticAction
import app.events.NamedEvent
import app.events3.EventInfo
import app.events5.EventTransformer
import app.fonts.FontFamily
import app.fonts.LayoutConstraints
import app.fonts.TypefaceProvider
import app.injector.DownloadController
import app.injector.Injector
import app.injector.LinkListener
import loading.ModuleHandle as ModuleSelection
import app.paywall.webview.AlreadyEntitled
import app.paywall.webview.PaywallMarker
import app.paywall.webview.SecondTryState
import app.paywall.webview.TargetingHoldout
import app.session.SessionHolder
import app.session.ThemeLocals
import app.tracking.PaywallEvent
import paywall.event.EventType
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/**
 * The type code is read only by eventName and eventId: 8 selects the tab-rejection names, and
 * every other value, including 0 or negatives, selects the disappear names.
 */
class PaywallHost(val type: Int) :
    ModuleLoaderFactory, ProviderOperation, EventTransformer, NamedEvent, EventInfo,
    TypefaceProvider {

    /**
     * Attach and detach do no work; neither callback touches any state.
     */
    override fun onAttach(context: Context) {}

    override fun onDetach(context: Context) {}

    /**
     * Builds a new PaywallConfig on every call, so each caller gets its own instance rather than a
     * shared one.
     */
    override fun createDefaultConfig(): PaywallConfig {
        return PaywallConfig()
    }

    override fun createDefaultTypeface(weight: LayoutConstraints, style: Int): Typeface {
        // A null identifier makes createTypeface use Typeface.DEFAULT as the base, and with NORMAL
        // weight and NORMAL style it returns Typeface.DEFAULT itself.
        return createTypeface(null, weight, style)
    }


    override fun createFamilyTypeface(
        font: FontFamily, weight: LayoutConstraints, style: Int
    ): Typeface {
        // The family name is the identifier: a non-empty name becomes the base through
        // Typeface.create(name, NORMAL), while an empty name with NORMAL weight and style
        // short-circuits to Typeface.DEFAULT.
        return createTypeface(font.familyName, weight, style)
    }

    /**
     * Paired with eventId below; both switch on the same type value, so a new case added here
     * needs a matching case there or the two names will disagree.
     */
    override fun getEventName(): String = when (this.type) {
            8 -> {
                "topTabSelectionRejected"
            }

            else -> {
                "topDidDisappear"
            }
        }

    override fun getEventId(): String = when (this.type) {
            8 -> {
                "onTabSelectionRejected"
            }

            else -> {
                "onDidDisappear"
            }
        }

    companion object {
        var instance: PaywallHost? = null

        /**
         * Needs no earlier setup, because it initializes the Injector itself before reading any
         * provider from it; every later Injector.get() in this file depends on that first step.
         */
        fun createSession(
            context: Application, appId: String, apiKey: String
        ): DownloadController {
            // Must run first: the Injector.get() on the next line reads the graph that this call
            // sets up.
            Injector.initialize(context, appId, apiKey)
            val app = Injector.get()
            val dataLayer = app.dataLayer
            // The cached session is cleared before load() is called, so ThemeLocals.state is set
            // from a load made with no cached session in place.
            SessionHolder.cached = null
            ThemeLocals.state.setValue(SessionHolder.load())
            val deDuper = app.deDuper
            val apiProvider = app.apiProvider
            val nexusClientProvider = app.nexusClientProvider
            // The cache is assembled by hand around the same dataLayer that is also passed
            // directly to the controller, so both read one data layer.
            val dataLayerCache = DataLayerCache()
            dataLayerCache.dataLayer = dataLayer
            // A fresh ConcurrentHashMap gives every new session empty entries, and the map can be
            // read and written from several threads without outside locking.
            dataLayerCache.entries = ConcurrentHashMap()

            val metricTracker = app.metricTracker
            val errorReporter = app.errorReporter
            val overlayPresenter = app.overlayPresenter
            val appConfigProvider = app.appConfigProvider
            val userIdentity = app.userIdentity
            val userUpdaterProvider = app.userUpdaterProvider
            val resetManager = app.resetManager
            val activityFinisher = app.activityFinisher

            // The arguments are positional, so their order must match the DownloadController
            // constructor exactly; context is the Application passed in, not a copy.
            return DownloadController(
                deDuper,
                apiProvider,
                nexusClientProvider,
                dataLayerCache,
                metricTracker,
                errorReporter,
                context,
                overlayPresenter,
                appConfigProvider,
                userIdentity,
                userUpdaterProvider,
                resetManager,
                activityFinisher,
                dataLayer
            )
        }

        /**
         * Turns an optional family identifier, a weight and a style into a Typeface, returning the
         * shared default wherever nothing differs from it.
         */
        fun createTypeface(
            identifier: String?, weight: LayoutConstraints, style: Int
        ): Typeface {
            // Shortcut: only NORMAL style with NORMAL weight and a null or empty identifier
            // returns Typeface.DEFAULT directly. For example, (null, NORMAL, NORMAL) gives
            // DEFAULT, but ("", NORMAL, 1) skips this branch.
            if (style == Typeface.NORMAL && weight == LayoutConstraints.NORMAL) {
                if (identifier == null || identifier.length == 0) {
                    return Typeface.DEFAULT
                }
            }

            // A non-null identifier, even an empty one, is looked up by name with NORMAL style;
            // only null falls back to Typeface.DEFAULT as the base.
            val baseTypeface: Typeface = if (identifier != null) {
                Typeface.create(identifier, Typeface.NORMAL)
            } else {
                Typeface.DEFAULT
            }
            // Weight comes from weight.weight, and the boolean italic argument is true only when
            // style equals 1; this three-argument Typeface.create overload exists from Android API
            // 28.
            return Typeface.create(baseTypeface, weight.weight, style == 1)
        }

    }

    /**
     * Locks on this PaywallHost, so two calls on the same object cannot interleave the check and
     * the assignment of DownloadController.instance; calls on different PaywallHost objects do not
     * share this lock.
     */
    @Synchronized

    fun initialize(application: Application, id: String?, appKey: String?) {

        // Once a controller exists, every later call only logs a warning and returns, so the first
        // session and its credentials stay in place.
        if (DownloadController.instance != null) {
            DownloadController.logger.warn("Intercom has already been initialized")
            return
        }

        // The && chain short-circuits, so the validator runs only when both id and appKey are
        // non-null; a null value or a rejected pair leaves all state unchanged and only logs an
        // error.
        if (id != null && appKey != null && ApiKeyValidator.isValid(
                application, id, appKey
            )
        ) {
            // Assigned before the listener starts, so the instance check above already sees a
            // controller while the remaining start-up steps run.
            DownloadController.instance = createSession(application, id, appKey)

            // The LinkListener is created lazily once and then reused, so a listener made
            // elsewhere is kept rather than replaced.
            if (LinkListener.instance == null) {
                LinkListener.instance = LinkListener()
            }

            val linkListener = LinkListener.instance!!
            // Runs after createSession, because Injector.get() only has a graph once createSession
            // has called Injector.initialize; startup jobs are launched after the listener is
            // started.
            linkListener.start(application, Injector.get())
            Injector.get().launchStartupJobs()
        } else {
            DownloadController.logger.error("Intercom has been initialized incorrectly. Please make sure that you're passing in the correct app ID and API key")
        }

    }

    /**
     * Fills a ModuleSelection with the installed version, the version to use and an action code
     * derived from comparing the two.
     */
    override fun loadModuleProxy(
        context: Context, moduleName: String, version: ModuleLoader
    ): ModuleSelection {
        val details = ModuleSelection()
        // A current version of 0 is treated as no installed module by the branch and the action
        // rule below.
        details.currentVersion = version.getModuleVersion(context, moduleName)
        val currentVersion = details.currentVersion
        // The boolean passed to selectModuleVersion is true only when no current version was
        // found, which lets the loader choose differently for a first install.
        if (currentVersion != 0) {
            details.targetVersion = version.selectModuleVersion(context, moduleName, false)
        } else {
            details.targetVersion = version.selectModuleVersion(context, moduleName, true)
        }

        // 0 when neither version is present, -1 when the current one is at least the target, else 1
        details.action = if (details.currentVersion == 0 && details.targetVersion == 0) {
            0
        } else if (details.currentVersion >= details.targetVersion) {
            -1
        } else {
            1
        }
        // Example: current 0 with target 2 gives action 1; current 4 with target 4 gives -1, as
        // does current 4 with target 0; current 0 with target 0 gives 0.
        return details
    }

    override fun toEvent(data: Any): Any {
        // Unchecked cast: any object that is not a PaywallEvent throws ClassCastException here.
        // Otherwise the same object is returned unchanged.
        val paywallEvent = data as PaywallEvent
        return paywallEvent
    }

    /**
     * Either branch can throw the two declared exceptions when the transformation is unavailable
     * from the chosen source.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(provider: Provider?): Any {
        // A null provider means the lookup searches the installed security providers in preference
        // order; otherwise only the given provider is asked.
        if (provider == null) {
            return Cipher.getInstance("SHA-512")
        }
        return Cipher.getInstance("SHA-512", provider)
    }

    // Maps the reason a paywall was not shown to a developer-facing report.
    fun describeReason(reason: PaywallMarker, trigger: String): DiagnosticReport {
        // PaywallMarker is an open class, so a marker of another subtype gets the generic report
        // of describeTrigger's null branch.
        return when (reason) {
            is TargetingHoldout -> {
                // A targeting holdout is reported as EXPECTED with a fixed triggerLabel, so the
                // caller's trigger string plays no part in this report.
                DiagnosticReport(
                    category = DiagnosticCategory.EXPECTED,
                    summary = "Paywall skipped",
                    developer = "Helium did not show this paywall due to your workflow's targeting configuration. Check your workflow configuration if this is not expected.",
                    impact = "Users matched by this targeting rule see no paywall and the app simply continues. Other users see the paywall normally.",
                    action = DiagnosticAction(
                        "Open Workflows",
                        "https://app.velnelia.com/workflows"
                    ),
                    triggerLabel = "targetingHoldout",
                )
            }

            is AlreadyEntitled -> {
                // An already-entitled user is also EXPECTED with a fixed label, and the trigger
                // string is again ignored.
                DiagnosticReport(
                    category = DiagnosticCategory.EXPECTED,
                    summary = "Already subscribed",
                    developer = "Paywall not shown because this user is already entitled to a product in this paywall. To show paywalls to entitled users anyway, set dontShowIfAlreadyEntitled to false.",
                    impact = "Subscribed users see no paywall; users without the entitlement see it normally.",
                    action = DiagnosticAction(
                        "Entitlement Docs",
                        "https://docs.velnelia.com/sdk/quickstart-android#checking-subscription-status--entitlements"
                    ),
                    triggerLabel = "alreadyEntitled",
                )
            }

            is SecondTryState -> this.describeTrigger(
                reason.eventType,
                trigger,
                null
            )
            else -> this.describeTrigger(null, trigger, null)
        }
    }

    /**
     * Chooses one report per event type; only three branches put the trigger string into their
     * developer text, and RESTORE_FAIL branches on the trigger value itself.
     */
    fun describeTrigger(
        type: EventType?, trigger: String, triggerLabel: String?
    ): DiagnosticReport {
        // The label is the type's displayName when a type is given, otherwise triggerLabel,
        // otherwise "unknown". Because describeReason always passes a null triggerLabel, its calls
        // end up with either the displayName or "unknown".
        val label = type?.displayName ?: (triggerLabel ?: "unknown")
        // Matches on a nullable EventType, so null needs its own branch; a constant not mapped
        // here gets the generic report of the null branch, under its own label.
        return when (type) {
            // A null type gives the generic INTEGRATION_ERROR report with no action, the same text
            // that RESTORE_COMPLETE uses at the end.
            null -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall couldn't be shown",
                developer = "Helium hit an unexpected state. Copy the diagnostic report and contact Helium support.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )

            // SESSION_STARTED, NOT_CONFIGURED and ERROR are all SETUP problems that point to the
            // setup docs and state that no fallback can load either.
            EventType.SESSION_STARTED -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "Helium isn't initialized",
                developer = "Helium.initialize() was never called. Initialize Helium at app launch, before any trigger can fire.",
                impact = "Users hitting this trigger see nothing — no paywall and no fallback can load until this is fixed.",
                action = DiagnosticAction(
                    "View Setup Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            EventType.NOT_CONFIGURED -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "No Android context available",
                developer = "No Activity context or Application context was available to present from. Ensure Helium.initialize() has been called with a valid context.",
                impact = "Users hitting this trigger see nothing — no paywall and no fallback can load until this is fixed.",
                action = DiagnosticAction(
                    "View Setup Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            EventType.ERROR -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "This screen can't host the paywall dialog",
                developer = "PresentationMode.SAME_ACTIVITY requires fromActivityContext to be a FragmentActivity (e.g. your ReactActivity/AppCompatActivity). Pass the current Activity as fromActivityContext, use PresentationMode.NEW_ACTIVITY, or leave presentationMode unset to let Helium choose.",
                impact = "Users hitting this trigger see nothing — no paywall and no fallback can load until this is fixed.",
                action = DiagnosticAction(
                    "View Setup Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            // The trigger is interpolated into the developer text, so an empty trigger yields a
            // message with empty quotes.
            EventType.CALL_ALREADY_IN_PROGRESS -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "No paywall is connected to this trigger",
                developer = "Could not find a paywall for the trigger \"$trigger\". Verify the trigger is in a workflow. Changes to a workflow can take a few minutes to be reflected here.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "Open Workflows",
                    "https://app.velnelia.com/workflows"
                ),
                triggerLabel = label,
            )

            // Also SETUP and also quotes the trigger, telling the developer which trigger's
            // paywall lacks Android products.
            EventType.PAYWALL_NOT_SHOWN -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "This paywall has no Android products",
                developer = "The paywall for \"$trigger\" does not include any Android products. Sync your Google Play in-app products and subscriptions, then select them on this paywall.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "Open Paywall Editor",
                    "https://app.velnelia.com/paywalls"
                ),
                triggerLabel = label,
            )

            // PRODUCTS_ITEM_ERROR and PROMO_CODE_MODAL cover the two web checkout setup gaps, a
            // missing user ID and checkout that is not enabled.
            EventType.PRODUCTS_ITEM_ERROR -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "Web checkout needs a custom user ID",
                developer = "External web checkout requires a custom user ID so purchases can be linked to this user. Set one via Helium.identity.userId before showing the paywall.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "View Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            EventType.PROMO_CODE_MODAL -> DiagnosticReport(
                category = DiagnosticCategory.SETUP,
                summary = "Web checkout isn't enabled",
                developer = "This paywall has Stripe/Paddle products, but external web checkout is not enabled for those processors. Call Helium.config.enableExternalWebCheckout(...) to enable.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "View Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            // The two NETWORK cases differ only in wording: this one covers a download still in
            // progress when the trigger fired, and the next covers a download that failed.
            EventType.PAYWALL_NOT_AVAILABLE_INELIGIBLE -> DiagnosticReport(
                category = DiagnosticCategory.NETWORK,
                summary = "Paywalls are still downloading",
                developer = "Paywalls had not completed downloading when this trigger fired. Check your connection, and consider raising the loading budget or initializing Helium sooner.",
                impact = "Real users see a loading indication followed by no paywall. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "View Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            EventType.PAYWALL_PRESENTATION_FAILED -> DiagnosticReport(
                category = DiagnosticCategory.NETWORK,
                summary = "Paywalls failed to download",
                developer = "Paywalls failed to download. Check this device's connection and your Helium API key.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = DiagnosticAction(
                    "View Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            // Reported as INTEGRATION_ERROR with NoDiagnosticAction, since the text asks the
            // developer to copy the report rather than open a page.
            EventType.DOWNLOAD_NOT_SHOWN -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall couldn't be retrieved",
                developer = "Helium could not fetch or read this paywall's bundle. Copy the diagnostic report and contact Helium if this continues to be an issue.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )

            // The only report that says the current paywall stays on screen; the trigger here is
            // the second-try name that failed to match.
            EventType.SECOND_TRY_PAYWALL_NOT_SHOWN -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "No second try paywall found",
                developer = "This paywall asked Helium to open a second try paywall, but no paywall matched \"$trigger\". Confirm the second try paywall exists and is connected.",
                impact = "Users who reach this step see no second try paywall — the paywall they are on stays on screen.",
                action = DiagnosticAction(
                    "Open Paywall Editor",
                    "https://app.velnelia.com/paywalls"
                ),
                triggerLabel = label,
            )

            // WEBVIEW_NAVIGATION_FAILED, WEBVIEW_CALL_FAILED and WEBVIEW_UNREACHABLE build
            // identical reports, so a change to the text has to be made in all three.
            EventType.WEBVIEW_NAVIGATION_FAILED -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall failed to render",
                developer = "The paywall's web view failed to render, or could not communicate with the SDK. Retry once; if it reproduces, copy the diagnostic report and contact Helium.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )

            EventType.WEBVIEW_CALL_FAILED -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall failed to render",
                developer = "The paywall's web view failed to render, or could not communicate with the SDK. Retry once; if it reproduces, copy the diagnostic report and contact Helium.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )

            EventType.WEBVIEW_UNREACHABLE -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall failed to render",
                developer = "The paywall's web view failed to render, or could not communicate with the SDK. Retry once; if it reproduces, copy the diagnostic report and contact Helium.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )

            // EXPECTED rather than an error, because the request was dropped while another paywall
            // was showing.
            EventType.RESTORE_START -> DiagnosticReport(
                category = DiagnosticCategory.EXPECTED,
                summary = "A Helium paywall is already being presented",
                developer = "Another Helium paywall is already on screen, so this request was ignored. Dismiss the current paywall before presenting another.",
                impact = "Users see the paywall that is already on screen.",
                action = DiagnosticAction(
                    "View Docs",
                    "https://docs.velnelia.com/sdk/quickstart-android"
                ),
                triggerLabel = label,
            )

            // The preview text is chosen only on an exact, case-sensitive match of this trigger
            // literal; any other trigger, including an empty string, gets the forced-fallback
            // report.
            EventType.RESTORE_FAIL -> if (trigger == "helium_preview_trigger") {
                DiagnosticReport(
                    category = DiagnosticCategory.EXPECTED,
                    summary = "Previewing your fallback paywall",
                    developer = "You opened this from the control panel, so Helium rendered the fallback paywall bundled with your app instead of fetching a remote one. Nothing about your live paywalls or triggers changed.",
                    impact = "Nothing. This preview is local to this device; real users only see this fallback when a live paywall cannot be fetched.",
                    action = DiagnosticAction(
                        "Fallback Docs",
                        "https://docs.velnelia.com/guides/fallback-bundle"
                    ),
                    triggerLabel = label,
                )
            } else {
                DiagnosticReport(
                    category = DiagnosticCategory.EXPECTED,
                    summary = "Fallback paywall forced for this trigger",
                    developer = "This trigger's paywall is configured to force the bundled fallback, so Helium attempted your fallback instead of the remote paywall.",
                    impact = "The bundled fallback could not be rendered, so this user saw nothing.",
                    action = DiagnosticAction(
                        "View Docs",
                        "https://docs.velnelia.com/sdk/quickstart-android"
                    ),
                    triggerLabel = label,
                )
            }

            // Same category, text and action as the null branch, so these two cases look identical
            // in a report except for the label.
            EventType.RESTORE_COMPLETE -> DiagnosticReport(
                category = DiagnosticCategory.INTEGRATION_ERROR,
                summary = "The paywall couldn't be shown",
                developer = "Helium hit an unexpected state. Copy the diagnostic report and contact Helium support.",
                impact = "Users hitting this trigger see nothing. Consider adding a fallback paywall: https://docs.velnelia.com/guides/fallback-bundle",
                action = NoDiagnosticAction,
                triggerLabel = label,
            )
            else -> describeTrigger(null, trigger, label)
        }
    }
}
