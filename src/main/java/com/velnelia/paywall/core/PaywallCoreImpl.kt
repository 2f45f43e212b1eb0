/*
 * Coordinates the paywall SDK's core: on construction it starts a configuration download, a local
 * fallback load and a settings load. It then answers which paywall, content and products a trigger
 * should use, and what its cached entitlement is. A single download state flow drives the failure
 * reasons, the entitlement lookups and the open events, which enroll the user in experiments.
 * Events from every source go through one event bus to the registered listeners. Created paywall
 * managers are kept in a weak list so that a user change can dismiss their open paywalls.
 */
package com.velnelia.paywall.core

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LifecycleOwner

import analytics.Analytics
import com.velnelia.paywall.core.analytics.AnalyticsImpl
import com.velnelia.paywall.core.analytics.AnalyticsStore
import com.velnelia.paywall.core.api.EntitlementSource
import com.velnelia.paywall.core.api.PaywallAvailability
import app.paywall.PaywallInfo
import com.velnelia.paywall.core.api.PaywallResolution
import com.velnelia.paywall.core.api.PaywallResolver
import com.velnelia.paywall.core.api.ProductFetchResult
import com.velnelia.paywall.core.api.ResolvedPaywall
import com.velnelia.paywall.core.api.RestorePurchaseConfig
import app.billing.BillingManager
import com.velnelia.paywall.core.billing.ProductDetailsCache
import com.velnelia.paywall.core.billing.ProductsLoader
import com.velnelia.paywall.core.billing.ProductsLoaderImpl
import com.velnelia.paywall.core.billing.TriggerEntitlementCache
import com.velnelia.paywall.core.billing.TriggerEntitlementCacheImpl
import app.paywall.config.BundleListResult as BundleIdsResult
import app.paywall.config.BundleLookupResult as BundleLookup
import com.velnelia.paywall.core.domain.BundleRepository
import app.paywall.config.PaywallLookup as ConfigLookup
import com.velnelia.paywall.core.domain.ConfigRepository
import app.paywall.config.FetchResult as ConfigResult
import app.paywall.config.PaywallContent
import app.paywall.config.PaywallTriggerEntity
import com.velnelia.paywall.core.domain.bundleKey
import com.velnelia.paywall.core.eligibility.EligibilityChecker
import com.velnelia.paywall.core.eligibility.EntityEligibility
import com.velnelia.paywall.core.eligibility.IneligibilityCause
import com.velnelia.paywall.core.event.ConfigDownloadFailedEvent
import com.velnelia.paywall.core.event.ConfigDownloadSuccessEvent
import com.velnelia.paywall.core.event.HeliumEvent
import com.velnelia.paywall.core.event.InitializeCalledEvent
import com.velnelia.paywall.core.event.PaywallEventListener
import paywall.event.PaywallOpen as PaywallOpenEvent
import paywall.event.PaywallUnavailableReason
import com.velnelia.paywall.core.experiment.DefaultExperimentMapper
import com.velnelia.paywall.core.experiment.ExperimentCache
import app.experiment.ExperimentInfo
import com.velnelia.paywall.core.experiment.ExperimentManager
import com.velnelia.paywall.core.experiment.ExperimentMapper
import com.velnelia.paywall.core.experiment.ExperimentTracker
import com.velnelia.paywall.core.identity.model.CodableUserContext
import com.velnelia.paywall.core.logging.Logger
import com.velnelia.paywall.core.network.ConfigRequest
import com.velnelia.paywall.core.store.StoreConfigResult
import com.velnelia.paywall.core.ui.PaywallManager
import com.velnelia.paywall.core.ui.PaywallManagerImpl

import java.lang.ref.WeakReference
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import paywall.event.CustomPaywallActionEvent
import paywall.event.PaywallViewType
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Core paywall implementation: downloads configuration, resolves paywalls for triggers
 * and dispatches events to registered listeners.
 */
class PaywallCoreImpl(
    private val clientApiKey: String,
    private val context: Context,
    private val bundleRepository: BundleRepository,
    private val identityManager: IdentityManager,
    val configurationRepository: ConfigRepository,
    val logger: Logger,
    private val restorePurchaseConfig: RestorePurchaseConfig,
    private val experimentMapper: ExperimentMapper = DefaultExperimentMapper(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
) : PaywallSdk, PaywallRepository, PaywallEventHub, EntitlementSource, PaywallResolver {
    private val _eventBus = EventBus()

    /**
     * Moves from NotYetDownloaded to Downloading when the download step starts. It ends at
     * DownloadSuccess or DownloadFailure, and many lookups below branch on it, so each new state
     * must be handled in mapIneligibility and getCachedEntitlementForPaywall.
     */
    private val _downloadState = MutableStateFlow<DownloadStatus>(DownloadStatus.NotYetDownloaded)
    /**
     * Read-only view of the same flow, so callers can collect the state but only this class emits
     * it.
     */
    private val _downloadStateFlow: StateFlow<DownloadStatus> = _downloadState.asStateFlow()

    // Set once a configuration download finished without error
    val fallbackBundleFlag = AtomicBoolean(false)

    /** The paywall store the control panel reads: the configuration's triggers and their fallback entries. */
    internal val paywallStore: ConfigRepository get() = configurationRepository

    // Track PaywallManager instances for user state updates
    private val paywallManagers = Collections.synchronizedList(
        ArrayList<WeakReference<PaywallManager>>()
    )

    /**
     * Lazy, so the billing singleton is fetched only on first use, normally from the coroutine
     * that reads the store country code or from paywallClient.
     */
    private val billingManager: BillingManager by lazy {
        BillingManager.getInstance(context)
    }

    /**
     * Holds per-trigger entitlements computed in resetState; getCachedEntitlementForPaywall reads
     * it until a download outcome is known.
     */
    private val triggerCache: TriggerEntitlementCache = TriggerEntitlementCacheImpl(context)

    /**
     * Lazy product and entitlement loader shared by every created PaywallManager and by this
     * class's entitlement queries.
     */
    private val paywallClient: ProductsLoader by lazy {
        ProductsLoaderImpl(
            billingManager,
            ProductDetailsCache.fromContext(context),
            logger
        ).apply {
            // Whenever the loader refreshes the user's purchase state, the per-trigger entitlement
            // cache is recomputed from the new data.
            setOnUserStateRefreshed {
                resetState()
            }
        }
    }

    /**
     * The tracker gets back-references to this instance: its events are dispatched through
     * onHeliumEvent, and it reads the raw experiment of a trigger through getRawExperimentInfo.
     */
    private val experimentManager: ExperimentTracker by lazy {
        ExperimentManager(
            ExperimentCache.getInstance(context),
            ::onHeliumEvent,
            ::getRawExperimentInfo
        )
    }

    /**
     * Runs after all property initializers declared above it, so the event bus, download state,
     * trigger cache and manager list already exist when initialize starts its coroutines.
     */
    init {
        initialize()
    }

    /**
     * Builds a manager that shares this instance's product loader and acts as its purchase
     * delegate; every event it emits is forwarded to the listeners here.
     */
    fun createPaywallManager(): PaywallManager {
        val manager = PaywallManagerImpl(
            context = context,
            logger = logger,
            paywallClient = paywallClient,
            eventForwarder = { event ->
                if (event is PaywallOpenEvent) {
                    // True when the download has not succeeded or the trigger has no
                    // configuration, for example while the state is still Downloading.
                    val isFallbackUsed = getDownloadState(event.triggerName) == null
                    // Opening a paywall enrolls the user in the trigger's experiment before the
                    // open event reaches the listeners.
                    experimentManager.enroll(event.triggerName, isFallbackUsed)
                }
                onHeliumEvent(event)
            },
            purchaseDelegate = this,
            restorePurchaseConfig = restorePurchaseConfig
        )

        // Track for user state updates
        paywallManagers.add(WeakReference(manager))

        // The manager is also held by a weak reference in paywallManagers, so it is not kept alive
        // here but can still be dismissed by refreshUserState.
        return manager
    }

    override suspend fun hasAnyActiveSubscription(): Boolean =
        paywallClient.hasAnyActiveSubscription()

    override suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean =
        paywallClient.hasAnyEntitlement(forceRefresh)

    /** Drops what this initialization learned: trigger entitlements, and with [clearCache] the stored allocations. */
    fun clearState(clearCache: Boolean, resetFallbackBundle: Boolean) {
        // An empty map drops every trigger entitlement computed so far.
        triggerCache.update(emptyMap())
        // With clearCache the experiment tracker's reset receives true, the same flag
        // refreshUserState passes when the user changed.
        if (clearCache) experimentManager.reset(true)
        if (resetFallbackBundle) fallbackBundleFlag.set(false)
    }

    fun cancelCoroutines() {
        // Cancels the shared scope, stopping any running download, fallback or settings load;
        // coroutines launched on a cancelled scope do not start, so this is terminal for this
        // instance.
        coroutineScope.cancel()
    }

    /**
     * Recomputes the cached entitlement of every trigger that has a remote configuration.
     */
    override fun resetState() {
        // Walks every known trigger but keeps only those with a remote configuration;
        // fallback-only triggers get no entry.
        val displayableTriggers = configurationRepository.getTriggers()
        val recheckResults = LinkedHashMap<String, Boolean?>()
        for (trigger in displayableTriggers) {
            val variant = configurationRepository.getRemoteConfig(trigger)
            if (variant is ConfigLookup.Found) {
                val productIds = variant.entity.productIds
                // The value comes from the loader's cached purchase data and may be null when
                // entitlement is unknown, so the map allows null values.
                recheckResults[trigger] = paywallClient.getCachedEntitlementForProducts(productIds)
            }
        }

        // Writes all results at once after the loop, rather than one trigger at a time.
        triggerCache.update(recheckResults)
    }

    override fun getPaywallAvailability(trigger: String): PaywallAvailability {
        // Runs the full three-tier resolution, so availability also counts a trigger served only
        // by a fallback.
        val resolution = getPaywallTemplate(trigger)

        // Available whenever any tier resolved; the fallback flag is null when nothing resolved,
        // and the reason is non-null whenever the remote tier failed, even if a fallback is shown.
        return PaywallAvailability(
            resolution.presentationInfo != null,
            resolution.presentationInfo?.usesFallback,
            resolution.ineffectiveReason
        )
    }

    override fun getDownloadState(trigger: String): PaywallInfo? {
        // Until the download has succeeded, this returns null for every trigger, including those
        // present in the fallback configuration.
        if (_downloadState.value != DownloadStatus.DownloadSuccess) {
            return null
        }

        val variant = configurationRepository.getConfig(trigger)
        if (variant is ConfigLookup.Found) {
            // A missing template name is reported as "unknown", so callers never see a null name
            // for a found entity.
            return PaywallInfo(
                paywallTemplateName = variant.entity.templateName ?: "unknown",
                shouldShow = variant.entity.shouldShow
            )
        }
        return null
    }

    /**
     * Map precondition failure to ineligibility reason.
     * Uses download state machine for accurate failure reason.
     */
    fun mapIneligibility(ineligible: EntityEligibility.Ineligible): PaywallUnavailableReason {
        // Only a missing entity depends on the download state; the other causes map one to one to
        // a fixed reason.
        return when (ineligible.cause) {
            IneligibilityCause.NO_ENTITY -> when (_downloadState.value) {
                // Clear reason based on download state
                DownloadStatus.DownloadFailure -> PaywallUnavailableReason.PAYWALLS_DOWNLOAD_FAILED
                // A missing entity during download means the configuration is not there yet, so
                // this reports not downloaded instead of a per-trigger absence.
                DownloadStatus.Downloading -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD
                // Only after a successful download does a missing entity mean the trigger truly
                // has no paywall.
                DownloadStatus.DownloadSuccess -> PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
                else -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD
            }
            IneligibilityCause.NO_PRODUCTS -> PaywallUnavailableReason.NO_PRODUCTS_ANDROID
            IneligibilityCause.STRIPE_REQUIRES_USER_ID -> PaywallUnavailableReason.STRIPE_NO_CUSTOM_USER_ID
            IneligibilityCause.NO_CONTENT -> PaywallUnavailableReason.PAYWALL_BUNDLE_MISSING
        }
    }

    /**
     * Resolve paywall template for trigger: remote config first, then the trigger's
     * fallback config, then the default fallback.
     */
    override fun getPaywallTemplate(trigger: String): PaywallResolution {
        // The checker asks identityManager for a custom user id lazily, through a function
        // reference, each time it checks a tier.
        val predicateChecker = EligibilityChecker(isCustomUserIdSet = identityManager::hasCustomUserId)
        var downloadReason: PaywallUnavailableReason? = null

        val configVariantResult = predicateChecker.check(
            configVariant = configurationRepository.getRemoteConfig(trigger),
            paywallContentFetcher = ::fetchPaywallContent
        )

        // The remote tier resolved, so there is no reason to report and the reason stays null.
        if (configVariantResult is EntityEligibility.Eligible) {
            return PaywallResolution(
                presentationInfo = ResolvedPaywall(configVariantResult.entity, configVariantResult.content),
                ineffectiveReason = downloadReason
            )
        }

        // The reason reported comes from the remote tier even if a later tier succeeds. For
        // example, a trigger missing remotely while the state is DownloadFailure and served by its
        // fallback returns that fallback with PAYWALLS_DOWNLOAD_FAILED.
        downloadReason = mapIneligibility(configVariantResult as EntityEligibility.Ineligible)

        val cachedVariant = configurationRepository.getFallbackConfig(trigger)
        val paywallCacheResult = predicateChecker.check(
            configVariant = cachedVariant,
            paywallContentFetcher = ::fetchPaywallContent
        )

        if (paywallCacheResult is EntityEligibility.Eligible) {
            return PaywallResolution(
                presentationInfo = ResolvedPaywall(paywallCacheResult.entity, paywallCacheResult.content),
                ineffectiveReason = downloadReason
            )
        }

        // Last tier: a shared default trigger name looked up with getConfig, used when neither the
        // trigger's remote nor its own fallback entry is eligible.
        val defaultFallbackVariant = configurationRepository.getConfig("hlm_android_default_flbk")
        val fallbackResult = predicateChecker.check(
            configVariant = defaultFallbackVariant,
            paywallContentFetcher = ::fetchPaywallContent
        )

        if (fallbackResult is EntityEligibility.Eligible) {
            return PaywallResolution(
                presentationInfo = ResolvedPaywall(fallbackResult.entity, fallbackResult.content),
                ineffectiveReason = downloadReason
            )
        }

        // Nothing was eligible; the caller gets no paywall and the remote tier's reason.
        return PaywallResolution(
            presentationInfo = null,
            ineffectiveReason = downloadReason
        )
    }

    override fun handleDeepLink(uri: String?): Boolean {
        // Null links, links before initialization and unparsable links are all rejected with
        // false, so the caller can handle the URI itself.
        if (uri == null) {
            return false
        }
        if (!PaywallSdk.isInitialized) {
            logger.warn("Must initialize before calling handleDeepLink")
            return false
        }

        val parsedUri = try {
            Uri.parse(uri)
        } catch (e: Exception) {
            logger.warn("Failed to parse deep link URI: $uri")
            return false
        }
        // Only links whose host is the SDK's test host are handled; every other link is left to
        // the app.
        if (parsedUri.host != "helium-test") {
            return false
        }

        var trigger = parsedUri.getQueryParameter("trigger")
        // A non-empty trigger parameter wins; the paywall UUID parameter is consulted only when
        // the trigger is absent or empty.
        if (trigger.isNullOrEmpty()) {
            // Resolve the trigger from the paywall UUID when no trigger is given
            val paywallUuid = parsedUri.getQueryParameter("puid")
            if (!paywallUuid.isNullOrEmpty()) {
                when (val variant = configurationRepository.getConfigByPaywallUuid(paywallUuid)) {
                    is ConfigLookup.Found -> trigger = variant.entity.triggerName
                    ConfigLookup.NotFound -> {
                        logger.warn(
                            "Test link paywall UUID not found in configuration: " + paywallUuid +
                                ". Paywalls might not have finished downloading."
                        )
                        // An unknown UUID stops here with false, without falling through to the
                        // missing-parameter warning below.
                        return false
                    }
                }
            }
        }

        if (!trigger.isNullOrEmpty()) {
            logger.info("Handling test deep link with trigger: $trigger")
            // Test links always present, even when the user already owns the paywall's products.
            PaywallSdk.present(trigger, PaywallPresentationConfig(dontShowIfAlreadyEntitled = false))
            return true
        }
        // Reached when both parameters are missing or empty.
        logger.warn("Test link missing 'trigger' or 'puid' query parameter: $uri")
        return false
    }

    /** The trigger's entity, downloaded or fallback; null when the configuration lacks it. */
    fun getPaywallConfig(trigger: String): PaywallTriggerEntity? =
        (configurationRepository.getConfig(trigger) as? ConfigLookup.Found)?.entity

    /**
     * Maps a paywall UUID back to its trigger entity; an unknown UUID logs an error and yields
     * null.
     */
    override fun getTriggerEntityForPaywall(uuid: String): PaywallTriggerEntity? {
        return when (val variant = configurationRepository.getConfigByPaywallUuid(uuid)) {
            is ConfigLookup.Found -> variant.entity
            ConfigLookup.NotFound -> {
                logger.error("Failed to retrieve paywall template name for uuid: $uuid")
                null
            }
        }
    }

    /**
     * A null audience gives null rather than an empty list, so callers can tell no audience apart
     * from an audience with no triggers.
     */
    private fun findTriggersByAudience(audienceId: String?): List<String>? {
        if (audienceId == null) {
            return null
        }

        val relatedTriggers = mutableListOf<String>()

        // Iterate through all configs in repository
        val allTriggers = configurationRepository.getTriggers()
        allTriggers.forEach { trigger ->
            val variant = configurationRepository.getConfig(trigger)
            // Triggers without a configuration or without a mapped experiment never match.
            val matches = if (variant is ConfigLookup.Found) {
                experimentMapper.map(variant.entity)?.audienceId == audienceId
            } else {
                false
            }
            if (matches) {
                relatedTriggers.add(trigger)
            }
        }

        // Triggers keep the order returned by getTriggers and include the trigger the lookup
        // started from.
        return relatedTriggers
    }

    /**
     * Reads the configured experiment with getConfig, with no download-state check, so fallback
     * entries can also yield experiment data.
     */
    private fun getRawExperimentInfo(triggerName: String): ExperimentInfo? {
        return when (val variant = configurationRepository.getConfig(triggerName)) {
            ConfigLookup.NotFound -> null
            is ConfigLookup.Found -> experimentMapper.map(variant.entity)
        }
    }

    /**
     * Adds the audience allocation and the triggers sharing the same audience.
     */
    fun enrichExperimentInfo(rawExperimentInfo: ExperimentInfo): ExperimentInfo {
        // The tracker supplies when and on which trigger the user was enrolled for this
        // experiment.
        val bundle = experimentManager.resolveAllocation(
            trigger = rawExperimentInfo.trigger,
            experimentId = rawExperimentInfo.experimentId
        )

        val relatedTriggers = findTriggersByAudience(rawExperimentInfo.audienceId)

        // Only the enrollment fields and allTriggers are replaced; every other field comes from
        // the raw mapping.
        return rawExperimentInfo.copy(
            enrolledAt = bundle.enrolledAt,
            isEnrolled = bundle.isEnrolled,
            enrolledTrigger = bundle.enrolledTrigger,
            allTriggers = relatedTriggers
        )
    }

    /**
     * Entitlement for a trigger. Before any configuration result is known the cached value is returned.
     */
    override fun getCachedEntitlementForPaywall(trigger: String): Boolean? {
        // While the state is NotYetDownloaded or Downloading, configuration lookups may be
        // incomplete, so the trigger cache last written by resetState answers instead.
        if (_downloadState.value != DownloadStatus.DownloadSuccess &&
            _downloadState.value != DownloadStatus.DownloadFailure
        ) {
            return triggerCache.get(trigger)
        }

        // After any outcome, including failure, the products come from full resolution, so a
        // fallback paywall's products count too; null when no tier resolved.
        val productIds = getPaywallTemplate(trigger).presentationInfo?.entity?.productIds ?: return null
        return paywallClient.getCachedEntitlementForProducts(productIds)
    }

    override suspend fun hasEntitlementForPaywall(trigger: String?): Boolean? {
        // A null trigger, or one without a remote configuration, returns null before the loader is
        // queried; fallback entries are not considered here.
        val productIds = when (val variant = configurationRepository.getRemoteConfig(trigger ?: return null)) {
            ConfigLookup.NotFound -> return null
            is ConfigLookup.Found -> variant.entity.productIds
        }
        // Unlike the cached lookups, this suspends while the loader checks entitlement for the
        // products.
        return paywallClient.hasEntitlementForProducts(productIds)
    }

    override fun getExperimentInfoForTrigger(trigger: String): ExperimentInfo? {
        val rawExperimentInfo = getRawExperimentInfo(trigger) ?: return null
        return enrichExperimentInfo(rawExperimentInfo)
    }

    override fun getDownloadStatusFlow(): StateFlow<DownloadStatus> = _downloadStateFlow

    /** Records a named event for a trigger; an open enrolls the user in the trigger's experiment. */
    override fun trackEvent(trigger: String, event_name: String, properties: Map<String, Any?>) {
        // Null before a successful download, in which case the events carry an empty template name
        // and the enrollment below is marked as fallback.
        val info = getDownloadState(trigger)
        val now = System.currentTimeMillis()
        // Only the exact name "paywall_open" becomes an open event; any other name becomes a
        // custom action.
        val event = if (event_name == "paywall_open") {
            PaywallOpenEvent(now, trigger, info?.paywallTemplateName ?: "", false, PaywallViewType.PRESENTED, null, null, null)
        } else {
            // Each property value is stored as its string form, so a count of 3 is sent as "3",
            // and a null value becomes JSON null.
            CustomPaywallActionEvent(now, trigger, info?.paywallTemplateName ?: "", false, event_name,
                JsonObject(properties.mapValues { JsonPrimitive(it.value?.toString()) }))
        }
        if (event is PaywallOpenEvent) experimentManager.enroll(trigger, info == null)
        onHeliumEvent(event)
    }

    /** The app's context for the user joins the user's traits sent with the next request. */
    override fun setContext(context: Map<String, Any>) {
        // Map addition lets the new context win on duplicate keys: existing traits {plan: free}
        // plus context {plan: pro} give {plan: pro}.
        val traits = identityManager.getTraitsCopy().traits + HeliumUserTraits.fromJs(context).traits
        identityManager.setUserTraits(HeliumUserTraits(traits))
    }

    /**
     * Always returns true; the initialize event is dispatched to listeners only when requested.
     */
    override fun initializePaywall(fireInitializeEvent: Boolean): Boolean {
        if (fireInitializeEvent) {
            onHeliumEvent(InitializeCalledEvent(identityManager.persistentUserId, System.currentTimeMillis(),
                identityManager.sessionId, identityManager.instanceId))
        }
        return true
    }

    override fun setRestorePurchaseStrings(title: String?, message: String?, buttonText: String?) {
        restorePurchaseConfig.setStrings(title, message, buttonText)
    }

    override fun clearRestorePurchaseConfig() {
        restorePurchaseConfig.clear()
    }

    /**
     * Every event, whether from managers, experiments, downloads or trackEvent, goes through this
     * single bus.
     */
    override fun onHeliumEvent(event: HeliumEvent) {
        _eventBus.dispatch(event)
    }

    override fun addEventListener(listener: PaywallEventListener) {
        _eventBus.addListener(listener)
    }

    /**
     * The bus receives the owner along with the listener, so the listener can be bound to that
     * lifecycle.
     */
    override fun addLifecycleEventListener(lifecycleOwner: LifecycleOwner, listener: PaywallEventListener) {
        _eventBus.addListener(lifecycleOwner, listener)
    }

    /**
     * Forwards the user change to experiments and, if requested, dismisses the paywalls of all
     * tracked managers.
     */
    fun refreshUserState(userChanged: Boolean, dismissPaywalls: Boolean) {
        // The tracker is reset on every call; userChanged tells it whether the user changed.
        experimentManager.reset(userChanged)
        if (dismissPaywalls) {
            // Copying and clearing under the list's own lock keeps concurrent createPaywallManager
            // calls from corrupting the list; dismissing happens after the lock is released.
            val managers = synchronized(paywallManagers) {
                val snapshot = paywallManagers.toList()
                paywallManagers.clear()
                snapshot
            }
            // Managers already collected by the garbage collector give null and are skipped. The
            // list is now empty, so these managers are not reached by later calls.
            for (reference in managers) {
                reference.get()?.activePaywall?.dismiss()
            }
        }
    }

    /**
     * Starts an analytics instance; it must be called on each one before events are tracked on it,
     * as initialize and the download failure path do.
     */
    fun finishInfoRequest(analytics: Analytics) {
        analytics.start()
    }

    /**
     * Performs all initialization logic:
     * - Fetches store country code, then downloads the configuration
     * - Loads the fallback configuration
     * - Tracks initialization event
     */
    private fun initialize() {
        // Captured before anything else, so the download events can report the total
        // initialization time.
        val startTime = System.currentTimeMillis()

        // A dedicated analytics instance backed by the initialization events store, separate from
        // the one created on download failure.
        val analytics: Analytics = AnalyticsImpl(
            context = context,
            eventsStore = Analytics.initEventsStore(context),
            storeProvider = { AnalyticsStore.getInstance() },
            getExperimentInfo = ::getExperimentInfoForTrigger
        )
        finishInfoRequest(analytics)

        val initRequest = InitializeCalledEvent(
            timestamp = System.currentTimeMillis(),
            heliumPersistentID = identityManager.persistentUserId,
            heliumSessionID = identityManager.sessionId,
            heliumInitializeId = identityManager.instanceId
        )
        // Tracked on that instance only, not dispatched to listeners; initializePaywall is what
        // dispatches it.
        analytics.track(initRequest)

        // The three launches run concurrently on the shared scope, so the fallback load and the
        // download may call applyConfiguration in either order.
        coroutineScope.launch {
            try {
                // A failure here is logged and swallowed, so the download still runs, just without
                // a country code.
                fetchStoreCountryCode()
            } catch (e: Exception) {
                logger.warn("Failed to fetch store country code: ${e.message}")
            }
            // The user context of the download reads the answer (null when unknown).
            app.paywall.GooglePayReadiness(context).prefetchGooglePayAvailable()
            // Sequenced after the country-code and Google Pay checks so the user context built for
            // the request can include them.
            downloadConfigStep(startTime) // Download config AFTER store country is fetched
        }

        coroutineScope.launch {
            loadFallbackStep()
        }

        coroutineScope.launch {
            SettingsLoader(context).load()
        }

        // Runs synchronously with the application context, before any launched coroutine is
        // guaranteed to have finished.
        PaywallManager.initialize(context.applicationContext)
    }

    /**
     * Download configuration from backend
     */
    private suspend fun downloadConfigStep(startTime: Long) {
        logger.info("Nimbus configuration download is starting...")
        // Emitted together with the analytics copy of the state, so both move in step.
        _downloadState.emit(DownloadStatus.Downloading)
        Analytics.setDownloadStatus(DownloadStatus.Downloading)

        // Bundle ids already stored on the device; a listing failure sends an empty list rather
        // than aborting the download.
        val paywallInfoUuidList = when (val result = bundleRepository.listBundles()) {
            BundleIdsResult.Failure -> emptyList()
            is BundleIdsResult.Success -> result.ids
        }

        val request = ConfigRequest(
            apiKey = clientApiKey,
            sdkVersion = HeliumController.core.sdkVersion,
            userContext = identityManager.buildUserContext(context),
            cachedKeys = paywallInfoUuidList,
            experimentAllocationHistory = experimentManager.getAllocationsJson()
        )

        // Call repository to download config
        when (val result = configurationRepository.downloadConfig(request, ::fetchProducts)) {
            is ConfigResult.Failure -> {
                // A full failure: the state becomes DownloadFailure before the failure event is
                // built.
                _downloadState.emit(DownloadStatus.DownloadFailure)
                Analytics.setDownloadStatus(DownloadStatus.DownloadFailure)
                logger.error("Nimbus configuration download failed")

                // Failure events use a separate analytics instance backed by the config events
                // store, started before its event is tracked.
                val analytics: Analytics = AnalyticsImpl(
                    context = context,
                    eventsStore = Analytics.configEventsStore(context),
                    storeProvider = { AnalyticsStore.getInstance() },
                    getExperimentInfo = ::getExperimentInfoForTrigger
                )
                finishInfoRequest(analytics)

                val metrics = result.metrics

                val resultEvent = ConfigDownloadFailedEvent(
                    timestamp = System.currentTimeMillis(),
                    error = result.error.localizedMessage ?: "",
                    configDownloaded = metrics.configDownloaded,
                    downloadTimeTakenMS = metrics.downloadTimeTakenMS,
                    bundleDownloadTimeMS = metrics.bundleDownloadTimeMS,
                    numBundles = metrics.numBundles,
                    numBundlesNotDownloaded = metrics.numBundlesNotDownloaded,
                    numAttempts = metrics.numAttempts,
                    numBundleAttempts = metrics.numBundleAttempts,
                    totalInitializeTimeMS = System.currentTimeMillis() - startTime
                )
                // The failure event is both tracked by analytics and dispatched to listeners.
                analytics.track(resultEvent)

                // Dispatch to listener
                onHeliumEvent(resultEvent)
            }

            is ConfigResult.Success -> {
                // A successful download may still carry a fallback result; when present it is
                // treated as a failure for state and events, but the configuration is still
                // applied.
                val downloadError = result.fallbackResult
                val hadDownloadError = downloadError != null
                if (downloadError == null) {
                    // Set only for a download with no fallback result; it is never cleared here.
                    fallbackBundleFlag.set(true)
                }
                // Applied before the new state is emitted, so collectors that see the final state
                // find identity, bundles and analytics already updated.
                applyConfiguration(result)

                val downloadState = if (hadDownloadError) {
                    DownloadStatus.DownloadFailure
                } else {
                    DownloadStatus.DownloadSuccess
                }
                Analytics.setDownloadStatus(downloadState)
                logger.info("Nimbus configuration download successfully")
                val metrics = result.metrics
                logger.info("Config metrics $metrics")

                // With a fallback result, the failure event carries that result's reason instead
                // of an exception message.
                val resultEvent = if (downloadError != null) {
                    ConfigDownloadFailedEvent(
                        timestamp = System.currentTimeMillis(),
                        error = downloadError.reason,
                        configDownloaded = metrics.configDownloaded,
                        downloadTimeTakenMS = metrics.downloadTimeTakenMS,
                        bundleDownloadTimeMS = metrics.bundleDownloadTimeMS,
                        numBundles = metrics.numBundles,
                        numBundlesNotDownloaded = metrics.numBundlesNotDownloaded,
                        numAttempts = metrics.numAttempts,
                        numBundleAttempts = metrics.numBundleAttempts,
                        totalInitializeTimeMS = System.currentTimeMillis() - startTime
                    )
                } else {
                    ConfigDownloadSuccessEvent(
                        timestamp = System.currentTimeMillis(),
                        downloadTimeTakenMS = metrics.downloadTimeTakenMS,
                        bundleDownloadTimeMS = metrics.bundleDownloadTimeMS,
                        localizedPriceSuccess = result.productsLoadingResult?.localizedPriceSuccess,
                        localizedPriceTimeMS = result.productsLoadingResult?.localizedPriceTimeMS,
                        numBundles = metrics.numBundles,
                        numBundlesFromCache = metrics.numBundlesFromCache,
                        numAttempts = metrics.numAttempts,
                        numBundleAttempts = metrics.numBundleAttempts,
                        uncachedBundleSizeKB = metrics.uncachedBundleSizeKB,
                        totalInitializeTimeMS = System.currentTimeMillis() - startTime
                    )
                }

                // Dispatch to listener
                onHeliumEvent(resultEvent)

                // Update public download state flow
                _downloadState.emit(downloadState)
                // Recomputed last, after the configuration has been applied and the state emitted,
                // so trigger entitlements reflect the new remote configuration.
                resetState()
            }
        }
    }

    /**
     * Load fallback config from local resources
     */
    private suspend fun loadFallbackStep() {
        // Runs with the same product loader callback as the download; a failure only logs a
        // warning, and the state flow is not changed.
        when (val result = configurationRepository.loadFallbackConfig(::fetchProducts)) {
            is ConfigResult.Failure -> {
                logger.warn("\uD83D\uDC77 Fallbacks not set up\nhttps://docs.nimbus.example/guides/fallback-bundle")
            }
            is ConfigResult.Success -> {
                applyConfiguration(result)
            }
        }
    }

    private suspend fun applyConfiguration(result: ConfigResult.Success) {
        identityManager.updateOrganizationId(result.organizationID)
        // Only a present customer id overwrites the stored one; a null in the result keeps the
        // current value.
        result.stripeCustomerId?.let { identityManager.stripeCustomerId = it }

        // Keyed by trigger name, so when two items share a trigger only the last one's bundle is
        // saved.
        val bundlesByTrigger = result.items.associateBy({ it.triggerName }, { it.bundleInfo })
        bundleRepository.saveBundles(bundlesByTrigger.values.toList())

        // Analytics setup is switched to the main thread, while the rest of this step stays on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            Analytics.initialize(
                context,
                result.analyticsEntity.segmentBrowserWriteKey,
                result.analyticsEntity.segmentAnalyticsEndpoint,
                experimentInfoFetcher = ::getExperimentInfoForTrigger
            )
        }
    }

    // ==================== Configuration Processing ====================

    /**
     * Loads the given products and reports the load duration and whether every product was found.
     */
    private suspend fun fetchProducts(productIds: List<String>): ProductFetchResult {
        // No products means nothing to time or check, so both fields are null instead of a zero
        // duration.
        if (productIds.isEmpty()) {
            return ProductFetchResult(null, null)
        }

        val startTime = System.currentTimeMillis()
        val allProductsAvailable = try {
            val products = paywallClient.loadProducts(productIds)
            // True only if every requested id came back. For example, requesting [a, b] when only
            // a is returned gives false.
            productIds.all { products[it] != null }
        } catch (e: Exception) {
            logger.warn("Failed to fetch localized products: ${e.message}")
            // A loader exception still returns a result, with the elapsed time and false, so the
            // configuration step is not aborted.
            false
        }
        return ProductFetchResult(System.currentTimeMillis() - startTime, allProductsAvailable)
    }

    private suspend fun fetchStoreCountryCode() {
        // Check if already fetched
        if (CodableUserContext.storeConfigResult.get() != null) {
            // The country code is cached process-wide in the user context, so later
            // initializations skip the billing call.
            return
        }

        // Fetch and cache the result
        val countryCode = billingManager.fetchBillingConfig()
        // A null code leaves the cache empty, so the next initialization asks billing again.
        if (countryCode != null) {
            CodableUserContext.storeConfigResult.set(StoreConfigResult.Success(countryCode))
        }
    }

    /**
     * Looks up the stored content of the entity's bundle.
     */
    private fun fetchPaywallContent(paywallInfoFetched: PaywallTriggerEntity?): PaywallContent? {
        // A null entity, missing bundle info or missing key gives null, which the eligibility
        // check reports as missing content.
        val bundleId = paywallInfoFetched?.bundleInfo?.bundleKey() ?: return null
        return when (val result = bundleRepository.findBundle(bundleId)) {
            is BundleLookup.Found -> result.content
            is BundleLookup.NotFound -> null
        }
    }
}
