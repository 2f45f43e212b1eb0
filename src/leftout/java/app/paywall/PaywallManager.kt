/*
 * Coordinates the paywall runtime. initialize creates the shared analytics client, then on a
 * background scope restores the store country, applies fallback bundles, records the initialize
 * event and starts the remote configuration download. Each download result goes through
 * applyBundleConfig, which loads bundles into the bundle cache and notifies listeners, and through
 * downloadStatusFlow. resolvePaywall, getPaywallInfo and evaluateDownloadPolicy read that flow to
 * decide what can be shown and why not. Events pass through trackEvent, which may record and
 * persist an experiment allocation before dispatching. Entitlement answers combine the lazily
 * created StoreKitManager with PaywallSdk.thirdPartyEntitlements, and release tears down the
 * billing manager, network callback and coroutine scope.
 */
package app.paywall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.EntitlementStore
import app.billing.StoreCountryProvider
import app.billing.StoreKitManager
import app.bundle.bundleId
import app.config.BundleCache
import app.config.BundlesPruned
import app.config.ConfigFailure
import app.config.ConfigSuccess
import app.config.EntitySuccess
import app.config.FileBundle
import app.config.HtmlBundle
import app.config.LookupNotFound
import app.config.PaywallContent
import app.config.PaywallTriggerEntity
import app.config.PruneFailed
import app.config.RawHtmlBundle
import app.diagnostics.ActivitySessionHelper
import app.diagnostics.SdkStateHolder
import app.experiment.ExperimentAllocationCache
import app.experiment.ExperimentInfo
import app.experiment.StoredAllocation
import app.experiment.storage.AllocationStorage
import app.identity.UserIdRegistry
import app.lifecycle.AppLifecycleObserver
import app.logging.Logger2
import app.mapping.ExperimentMapper
import app.network.NetworkConnectionManager
import analytics.AnalyticsHolder
import app.paywall.analytics.ConfigDownloadRetryEvent
import paywall.event.EventListener
import paywall.event.InitializeCalledEvent
import paywall.event.PaywallEvent
import paywall.event.PaywallOpen
import paywall.event.PaywallSkipped
import app.paywall.event.PaywallUnavailableReason
import paywall.event.PaywallsDownloadError
import paywall.event.PaywallsDownloadSuccess
import paywall.event.SkipReason
import paywall.event.UserAllocatedEvent
import app.paywall.view.ForegroundTracker
import app.paywall.view.PaywallPresenter
import app.platform.IsoDateParser
import app.platform.NO_NETWORK_CALLBACK
import app.platform.NetworkAvailableCallback
import app.platform.NetworkCallbackHandle
import app.platform.UnregisterNetworkCallback
import app.platform.format
import app.config2.RemoteConfigInput
import app.resolver.PaywallResolver
import app.resolver.ResolvedPaywall
import app.resolver.UnresolvedPaywall
import app.image.crop.TelemetryEventHelper
import app.store.StoreCountryResult
import com.facebook.imagepipeline.nativecode.c_2
import com.google.android.gms.internal.measurement.uf_2
import com.velnelia.paywall.core.LocalizedPriceData
import com.velnelia.paywall.core.identity.model.CodableUserContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements five interfaces over one shared state: the download status flow, the lazy experiment
 * cache and the list of weakly held presenters. apiKey and identityManager feed the configuration
 * request. restorePurchaseConfig holds the restore dialog text, which updateUserAttributes sets
 * and reset() clears.
 */
class PaywallManager(
    private val apiKey: String,
    private val context: Context,
    private val bundleRepository: BundleCache,
    private val identityManager: UserIdentity,
    private val configurationRepository: uf_2,
    private val logger: Logger2,
    private val restorePurchaseConfig: TelemetryEventHelper,
    private val networkConnectionManager: NetworkConnectionManager,
) : PaywallStore, PlacementProvider, PaywallRepository, PaywallMarker, PaywallListener {
    private val experimentMapper: ExperimentMapper = ExperimentMapper()
    /**
     * Runs on the IO dispatcher with a SupervisorJob, so one failed launch (fallback loading,
     * listener observation, retry download) does not cancel its siblings. release() cancels the
     * whole scope, and coroutines launched into a cancelled scope do not run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val eventLifecycleListener = EventLifecycleListener()
    /**
     * Download state starts at DownloadNotStarted and moves to DownloadInProgress on every
     * attempt. It ends at DownloadSucceeded or DownloadFailed. The read-only view below is what
     * fetchPlacement() hands to observers.
     */
    private val downloadStatusFlow = MutableStateFlow<BundleDownloadStatus>(DownloadNotStarted)
    private val downloadStatusHolder: StateFlow<BundleDownloadStatus> = downloadStatusFlow.asStateFlow()
    /**
     * Set only when a download succeeds without a fallback config. A fallback result leaves it
     * false.
     */
    private val configReady = AtomicBoolean(false)
    /**
     * Retry budget shared by all download attempts. retryConfigDownload decrements before
     * checking, so starting from 2 the values 1 and 0 allow two retries, and the third call,
     * reaching -1, refuses. Nothing in this class refills it.
     */
    private val retriesRemaining = AtomicInteger(2)
    /**
     * Incremented at the start of each downloadConfiguration call and reported in retry and
     * download-result events, so the first attempt reports 1 and a retry reports 2.
     */
    private val configAttempts = AtomicInteger(0)
    /**
     * Holds the current network callback handle so that release() can unregister it.
     */
    private val networkCallbackHolder = AtomicReference<NetworkCallbackHandle?>(null)
    /**
     * Presenters are held weakly, so this list does not keep them alive. reset() snapshots and
     * clears the list under its own lock, then skips entries whose referent has been collected.
     */
    private val paywallManagers = Collections.synchronizedList(ArrayList<WeakReference<PaywallPresenter>>())
    private val storeCountryProvider = lazy { StoreCountryProvider(context) }
    private val entitlementCache = EntitlementStore(context)
    /**
     * Created on first use by getStoreKitManager. release() checks isInitialized so it never
     * creates a manager just to tear it down.
     */
    private val storeKitManager: Lazy<StoreKitManager> = lazy {
        StoreKitManager(context)
    }
    /**
     * Built lazily. The allocation cache dispatches its own events through eventLifecycleListener
     * and is given getExperimentInfoForTrigger for experiment lookups.
     */
    private val experimentStore = lazy {
        ExperimentAllocationCache(
            AllocationStorage(context),
            { event, session -> eventLifecycleListener.dispatch(event, session) },
            ::getExperimentInfoForTrigger
        )
    }

    /**
     * Finds bundle content for a trigger entity, preferring a file on disk over the in-memory
     * copy. The file is named after the bundle id in the bundle cache's private directory (mode
     * 0), so bundle id abc maps to abc.html. Returns null when the entity, its bundle or its
     * bundle id is null, or when neither the file nor an in-memory entry exists. Passed as the
     * content loader to PaywallResolver.resolve.
     */
    fun fetchPaywallContent(triggerEntity: PaywallTriggerEntity?): PaywallContent? {
        val bundle = triggerEntity?.bundle ?: return null
        val bundleId = bundle.bundleId() ?: return null
        // Android's getDir creates the directory when it does not exist, so the exists check below
        // concerns only the file.
        val bundlesDir = bundleRepository.context.getDir(bundleRepository.directoryName, 0)
        val bundleFile = File(bundlesDir, "$bundleId.html")

        if (bundleFile.exists()) {
            return FileBundle(bundleFile.absolutePath)
        }

        val inMemoryBundle = bundleRepository.inMemoryBundles[bundleId]
        if (inMemoryBundle != null) {
            return RawHtmlBundle(inMemoryBundle.htmlContent)
        }

        return null
    }

    /**
     * Measures how long a store lookup for the given product ids takes and whether every id came
     * back with a product. An empty list skips the lookup and returns null for both fields. Any
     * failure other than cancellation is logged and counted as not localized, and the duration is
     * still measured. Passed as the product-check callback into the configuration repository
     * calls.
     */
    suspend fun checkProductsLocalized(productIds: List<String>): LocalizedProductsCheck {
        if (productIds.isEmpty()) {
            return LocalizedProductsCheck(null, null)
        }
        val checkStartTime = System.currentTimeMillis()
        val allLocalized = try {
            val products = getStoreKitManager().fetchLocalizedProducts(productIds)
            // Check if every product has localized price
            productIds.all { productId ->
                products[productId] != null
            }
        } catch (e: CancellationException) {
            // Rethrown before the generic catch. Otherwise a cancelled coroutine would be reported
            // as a failed check and would keep running.
            throw e
        } catch (e: Exception) {
            logger.warn("Failed to fetch localized products: ${e.message}")
            false
        }
        val duration = System.currentTimeMillis() - checkStartTime
        return LocalizedProductsCheck(duration, allLocalized)
    }

    /**
     * Gets the fallback configuration from the configuration repository, with
     * checkProductsLocalized as its product check, and applies it the same way as a downloaded
     * one. A ConfigFailure only logs a warning and leaves all state untouched.
     */
    suspend fun setupFallbackBundles() {
        when (val fallbackBundles = configurationRepository.x({ productIds -> checkProductsLocalized(productIds) })) {
            is ConfigFailure -> {
                logger.warn("👷 Fallbacks not set up\nhttps://docs.paywalls.example/guides/fallback-bundle")
                return
            }

            is ConfigSuccess -> applyBundleConfig(fallbackBundles)
        }
    }

    /**
     * Returns the entity on EntitySuccess and null on LookupNotFound. The when covers exactly
     * these two result types.
     */
    fun getPaywallConfig(trigger: String): PaywallTriggerEntity? {
        return when (val paywallEntity = configurationRepository.y(trigger)) {
            is EntitySuccess -> paywallEntity.entity
            LookupNotFound -> null
        }
    }

    fun getStoreKitManager(): StoreKitManager {
        return storeKitManager.value
    }

    /**
     * Maps the trigger's entity to ExperimentInfo. Returns null when the lookup finds nothing or
     * the mapper returns null. Used by the allocation cache, the session helpers and getPlacement.
     */
    fun getExperimentInfoForTrigger(trigger: String): ExperimentInfo? {
        val paywallEntity = when (val result = configurationRepository.y(trigger)) {
            LookupNotFound -> return null
            is EntitySuccess -> result.entity
        }
        return experimentMapper.expMap(paywallEntity)
    }

    /**
     * Dispatches an event. For PaywallOpen, and for PaywallSkipped with reason TargetingHoldout,
     * it may first record an experiment allocation for the trigger named in the event. Every other
     * event, including other skips, is dispatched at once.
     */
    fun trackEvent(event: PaywallEvent, session: PaywallSession?) {
        val trigger: String
        when (event) {
            is PaywallOpen -> trigger = event.triggerName

            is PaywallSkipped -> {
                if (event.skipReason != SkipReason.TargetingHoldout) {
                    eventLifecycleListener.dispatch(event, session)
                    return
                }
                trigger = event.triggerName
            }

            else -> {
                eventLifecycleListener.dispatch(event, session)
                return
            }
        }

        // When the session or its entity is null, the value comes from getPaywallInfo. Missing
        // paywall info (for example before a successful download) counts as true and skips
        // allocation. Otherwise allocation proceeds only when the session entity is not a
        // fallback.
        val inTargetAudience = session?.entity?.isFallback
            ?: (getPaywallInfo(trigger) == null)

        val allocationCache = experimentStore.value
        val allocations = allocationCache.allocations

        if (!inTargetAudience) {
            val experiment = allocationCache.experimentInfoFetcher(trigger)
            if (experiment != null) {
                val userId = UserIdRegistry.getInstance().getUserId()
                val experimentId = experiment.experimentId
                if (experimentId != null) {
                    // Allocations are keyed per user and experiment; for example, user u1 in
                    // experiment e7 gives u1-e7.
                    val key = "$userId-$experimentId"

                    val existing = allocationCache.findAllocation(userId, experimentId, trigger)

                    val variant = experiment.allocationRepository

                    val newAllocation = StoredAllocation(
                        experimentId = experimentId,
                        variantId = variant?.allocationId,
                        variantIndex = variant?.allocationIndex,
                        audienceId = experiment.audienceId,
                        experimentVersionId = experiment.experimentVersionId,
                        allocatedAt = IsoDateParser().format(System.currentTimeMillis()),
                        triggerName = trigger
                    )

                    // A new allocation is written only when none exists or when the experiment,
                    // variant id, variant index or audience differ. A repeat open with the same
                    // variant keeps the stored timestamp and sends no UserAllocatedEvent.
                    // experimentVersionId and triggerName are not compared, so a change in only
                    // those keeps the old record.
                    if (existing == null ||
                        newAllocation.experimentId != existing.experimentId ||
                        newAllocation.variantId != existing.variantId ||
                        newAllocation.variantIndex != existing.variantIndex ||
                        newAllocation.audienceId != existing.audienceId
                    ) {
                        allocations[key] = newAllocation
                        // Drop the entry stored under the user/trigger key
                        val legacyKey = "$userId-$trigger"
                        // The key comparison prevents deleting the entry just written when a
                        // trigger name equals the experiment id.
                        if (key != legacyKey) {
                            allocations.remove(legacyKey)
                        }
                        val storage = allocationCache.storage
                        // The whole map is serialized and written with apply(), which commits
                        // asynchronously. A serialization failure is only logged, and the
                        // in-memory map still holds the new allocation.
                        try {
                            val encoded = storage.json.encodeToString(
                                MapSerializer(String.serializer(), StoredAllocation.serializer()),
                                allocations
                            )
                            storage.preferences.edit().putString("key_allocations_json", encoded).apply()
                        } catch (e: Exception) {
                            Log.e("Nimbus", "AllocationStorage - Failed to save allocations", e)
                        }

                        // The event carries a copy of the experiment marked v2Allocated, with this
                        // trigger and a timestamp from the cache's own formatter. The stored
                        // record above used IsoDateParser instead.
                        val experimentInfo = experiment.copy(
                            triggerName = trigger,
                            allocatedAt = allocationCache.dateFormatter.format(System.currentTimeMillis()),
                            v2Allocated = true
                        )

                        val allocationEvent = UserAllocatedEvent(
                            timestamp = System.currentTimeMillis(),
                            triggerName = trigger,
                            experimentInfo = experimentInfo
                        )
                        allocationCache.onAllocated(allocationEvent, session)
                    }
                }
            }
        }
        // Reached whether or not an allocation happened, so the original event is always
        // dispatched after any allocation event.
        eventLifecycleListener.dispatch(event, session)
    }

    /**
     * Applies a configuration, whether fallback or downloaded. It stores the organization id,
     * persists or clears the customer id, loads one bundle per trigger into the bundle cache, then
     * notifies listeners on the main thread.
     */
    suspend fun applyBundleConfig(config: ConfigSuccess) {
        identityManager.organizationId = config.organizationId
        // A null customer id leaves the stored value alone. An empty one removes it, and any other
        // value overwrites it.
        config.stripeCustomerId?.let { customerId ->
            identityManager.preferences?.edit {
                if (customerId.isEmpty()) {
                    remove("heliumStripeCustomerId")
                } else {
                    putString("heliumStripeCustomerId", customerId)
                }
            }
        }

        // associate keeps the last bundle seen for each trigger, so duplicate triggers collapse to
        // one entry. Different triggers that share a bundle still put it in the list twice.
        val uniqueItems = config.entities.associate { item -> item.trigger to item.bundle }

        bundleRepository.loadBundles(uniqueItems.values.toList())

        // Switches to the main dispatcher only after loadBundles has returned, so listeners are
        // notified after the bundles are handed to the cache.
        withContext(Dispatchers.Main) {
            eventLifecycleListener.onConfigApplied(config)
        }
    }

    /**
     * Fetches the store country. Only a non-blank result is published to
     * CodableUserContext.storeConfigResult and persisted. A null or blank result leaves both the
     * shared value and the stored copy unchanged.
     */
    suspend fun loadStoreCountryCode() {
        val storeCountryCode = storeCountryProvider.value.fetchCountryCode()
        if (!storeCountryCode.isNullOrBlank()) {
            CodableUserContext.storeConfigResult.set(
                StoreCountryResult(
                    storeCountryCode
                )
            )
            identityManager.preferences?.edit {
                if (storeCountryCode.isBlank()) {
                    remove("heliumStoreCountryCode")
                } else {
                    putString("heliumStoreCountryCode", storeCountryCode)
                }
            }
        }
    }

    /**
     * Clears experiment allocations, tracked presenters, or both. resetAll empties the in-memory
     * allocation map and the allocation storage preferences. clearManagers takes a snapshot under
     * the list lock so presenter work runs without holding it. It then clears each live
     * presenter's allocationIndex on the calling thread and runs reset() on the main thread,
     * directly when already there and posted otherwise.
     */
    fun reset(resetAll: Boolean, clearManagers: Boolean) {
        val allocationCache = experimentStore.value
        if (resetAll) {
            allocationCache.allocations.clear()
            // clear() wipes every key in that preferences file, not only the allocations JSON.
            allocationCache.storage.preferences.edit().clear().apply()
        }

        if (clearManagers) {
            val toClear = synchronized(paywallManagers) {
                val snapshot = paywallManagers.toList()
                paywallManagers.clear()
                snapshot
            }
            toClear.forEach {
                val paywallManager = it.get()

                val webViewHost = paywallManager?.currentCache()
                if (webViewHost != null) {
                    webViewHost.allocationIndex.clear()
                    val task = Runnable { webViewHost.reset() }
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run()
                    } else {
                        Handler(Looper.getMainLooper()).post(task)
                    }
                }
            }
        }
    }

    /**
     * Tries the result of configurationRepository.A for the trigger, then the entity of the
     * built-in default fallback trigger, each through the given resolver and fetchPaywallContent.
     * Returns the first resolved pair, or null when both fail.
     */
    fun fetchFallbackPaywall(
        resolver: PaywallResolver,
        trigger: String
    ): PaywallEntityAndContent? {
        val fetchPaywallResult = resolver.resolve(configurationRepository.A(trigger), ::fetchPaywallContent)
        if (fetchPaywallResult is ResolvedPaywall) {
            return PaywallEntityAndContent(
                entity = fetchPaywallResult.entity,
                content = fetchPaywallResult.content
            )
        }

        val fallbackPaywall =
            resolver.resolve(configurationRepository.y("hlm_android_default_flbk"), ::fetchPaywallContent)
        if (fallbackPaywall is ResolvedPaywall) {
            return PaywallEntityAndContent(
                entity = fallbackPaywall.entity,
                content = fallbackPaywall.content
            )
        }
        return null
    }

    /**
     * Startup sequence launched from initialize. It restores the persisted store country, applies
     * fallback bundles, resets the session helper and records the initialize event, refreshes the
     * store country, then downloads the configuration. Each earlier step catches Throwable, so a
     * failure only logs and the download still runs.
     */
    suspend fun loadFallbackPaywalls(entity: ActivitySessionHelper, startTime: Long) {
        try {
            identityManager.preferences?.getString("heliumStoreCountryCode", null)?.let { code ->
                if (code.isNotBlank()) {
                    // compareAndSet fills only an empty slot, so a value already published in this
                    // process is not overwritten by the persisted copy.
                    CodableUserContext.storeConfigResult.compareAndSet(null, StoreCountryResult(code))
                }
            }
        } catch (e: Throwable) {
            logger.warn("Failed to read persisted store country code: ${e.message}")
        }

        try {
            setupFallbackBundles()
        } catch (e: Throwable) {
            logger.warn("Failed to load fallback paywalls: ${e.message}")
        }
        entity.reset()

        val customUserId = identityManager.customUserId
        entity.recordFallbackEvent(
            InitializeCalledEvent(identityManager.getUserId(), startTime, customUserId, identityManager.deviceId),
            null
        )

        // When a country is already known, for example restored above, the fresh fetch runs in the
        // background and does not delay the download. When none is known, the fetch is awaited
        // before the download starts.
        try {
            if (CodableUserContext.storeConfigResult.get() != null) {
                coroutineScope.launch {
                    loadStoreCountryCode()
                }
            } else {
                loadStoreCountryCode()
            }
        } catch (e: Throwable) {
            logger.warn("Failed to fetch store country code: ${e.message}")
        }

        downloadConfiguration(startTime)
    }

    /**
     * Installs preview paywalls by cloning the entity of the first trigger in sorted order,
     * excluding the two preview triggers. primaryTriggerName and secondaryTriggerName are the two
     * HtmlBundle arguments for the primary bundle. A second preview is built only when
     * stripeProductAllocations is given. Throws IllegalStateException when no non-preview trigger
     * yields an entity.
     */
    suspend fun setPreviewPaywalls(
        primaryTriggerName: String,
        secondaryTriggerName: String,
        productIds: List<String>,
        stripeProductIds: List<String>,
        productAllocations: Boolean?,
        stripeProductAllocations: PreviewSecondTryBundle?
    ) {
        val candidateTriggers = configurationRepository.C().asSequence()
            .filter { it != "helium_preview_trigger" && it != "helium_preview_trigger_second_try" }
            .toMutableList()
        // Sorting makes the clone source deterministic; for example, triggers [b, a] try a first.
        candidateTriggers.sort()
        val paywalls = candidateTriggers.firstNotNullOfOrNull { candidate ->
            (configurationRepository.y(candidate) as? EntitySuccess)?.entity
        } ?: throw IllegalStateException("No source trigger available to clone for preview")

        val primaryBundle = HtmlBundle(primaryTriggerName, secondaryTriggerName)
        val secondaryBundle = if (stripeProductAllocations != null) {
            HtmlBundle(stripeProductAllocations.bundleId, stripeProductAllocations.bundleHtml)
        } else {
            null
        }
        // Bundles are loaded before the entities that reference them are published below.
        bundleRepository.loadBundles(listOfNotNull(primaryBundle, secondaryBundle))

        val previewPaywall = buildPreviewPaywall(
            paywallEntity = paywalls,
            triggerName = "helium_preview_trigger",
            paywallContent = primaryBundle,
            productIds = productIds,
            stripeProductIds = stripeProductIds,
            shouldShow = productAllocations
        )
        val previewBundleData = if (stripeProductAllocations != null) {
            // secondaryBundle is non-null here because it was built under the same condition.
            buildPreviewPaywall(
                paywallEntity = paywalls,
                triggerName = "helium_preview_trigger_second_try",
                paywallContent = secondaryBundle!!,
                productIds = stripeProductAllocations.productIds,
                stripeProductIds = stripeProductAllocations.stripeProductIds,
                shouldShow = stripeProductAllocations.shouldEnableScroll
            )
        } else {
            null
        }

        // Both preview entities are replaced while holding the lock of configurationRepository.S,
        // so code that synchronizes on that object sees both change together.
        val confirm = configurationRepository.S
        synchronized(confirm) {
            confirm.v = previewPaywall
            confirm.w = previewBundleData
        }
    }

    /**
     * Entry point. It creates the shared analytics client once under AnalyticsHolder.lock, builds
     * a session helper, starts fallback loading and event observation on the background scope, and
     * registers a process lifecycle observer once per process. It returns before any download work
     * finishes.
     */
    fun initialize() {
        val initializeStartTime = System.currentTimeMillis()
        val ctx = context.applicationContext
        synchronized(AnalyticsHolder.lock) {
            if (AnalyticsHolder.analyticsClient == null) {
                val newClient = AnalyticsHolder.createAnalytics(ctx)
                if (newClient != null) {
                    AnalyticsHolder.analyticsClient = newClient
                    // Run the actions queued while no client existed
                    while (true) {
                        val next = AnalyticsHolder.pendingEvents.removeFirstOrNull() ?: break
                        next(newClient)
                    }
                }
            }
        }

        val engagementAnalytics = c_2.a(
            context.applicationContext,
            "<analytics-write-key>",
            {}
        )

        val sessionHelper = ActivitySessionHelper(
            context = context,
            analytics = engagementAnalytics,
            appAttributionHandler = {},
            getExperimentForTrigger = ::getExperimentInfoForTrigger
        )
        // The two launches are independent, so event observation does not wait for fallback
        // loading or the download.
        coroutineScope.launch {
            loadFallbackPaywalls(sessionHelper, initializeStartTime)
        }

        coroutineScope.launch {
            eventLifecycleListener.observe(coroutineScope)
        }

        val appContext = context.applicationContext
        // The flag is set before posting, so repeated initialize calls add at most one
        // AppLifecycleObserver. If ProcessLifecycleOwner is unavailable, the flag stays set and no
        // observer is ever added.
        if (!ForegroundTracker.isRegistered) {
            ForegroundTracker.isRegistered = true
            val action: (LifecycleOwner) -> Unit = { owner ->
                owner.lifecycle.addObserver(AppLifecycleObserver(appContext))
            }
            val processOwner = runCatching { ProcessLifecycleOwner.get() }.getOrNull()
            if (processOwner != null) {
                runCatching {
                    // Posted to the main looper because androidx lifecycle observers must be added
                    // on the main thread.
                    Handler(Looper.getMainLooper()).post { action(processOwner) }
                }
            }
        }
    }

    /**
     * Saves, per trigger, whether its products are already entitled, so evaluateDownloadPolicy can
     * answer before the next download finishes. A trigger is true when the billing manager reports
     * any of its products owned, or when any localizedPrices key is in the third-party set. For
     * example, nothing owned, keys {p1} and third-party {p1} gives true. Triggers whose
     * configurationRepository.B result is not EntitySuccess get no entry.
     */
    fun saveEntitlementStatuses() {
        val triggers = configurationRepository.C()

        // A failure reading third-party entitlements is logged and treated as none, so only store
        // ownership counts.
        val thirdPartyEntitlements: Set<String>? = try {
            PaywallSdk.thirdPartyEntitlements
        } catch (e: Exception) {
            logger.warn("Failed to check third-party entitlements for persisted storage: ${e.message}")
            null
        }

        val statusMap = mutableMapOf<String, Boolean>()

        triggers.forEach { trigger ->
            val result = configurationRepository.B(trigger)
            if (result is EntitySuccess) {
                val paywallEntity = result.entity
                val billingManager = getStoreKitManager()
                val isEligible = billingManager.isAnyProductOwned(
                    billingManager.entitlementsCache.resolve(null),
                    paywallEntity.products
                )
                statusMap[trigger] = isEligible ||
                    (thirdPartyEntitlements != null &&
                        paywallEntity.localizedPrices.keys.any { it in thirdPartyEntitlements })
            }
        }

        entitlementCache.preferences.edit {
            // Clearing first removes answers for triggers that are no longer configured.
            clear()  // Clear old data first
            statusMap.forEach { (trigger, shouldShow) -> putBoolean(trigger, shouldShow) }
        }
    }

    /**
     * Replaces the restore-failure dialog text. A null title or message falls back to the built-in
     * English strings, while a null button text stays null.
     */
    override fun updateUserAttributes(
        t: String?,
        restePrchseTitleString: String?,
        description: String?
    ) {
        restorePurchaseConfig.restorePurchaseConfig = RestorePurchaseConfig(
            title = t ?: "No Purchases Found",
            message = restePrchseTitleString ?: "We couldn't find any previous purchases to restore. If you've purchased before, make sure you're signed in with the same account you used for the original purchase.",
            buttonText = description
        )
    }

    /**
     * Runs the full resolution and reports whether anything can be shown, whether it is a
     * fallback, and the unavailable reason. A fallback paywall counts as showable.
     */
    override fun getFlow(trigger: String): CanShowPaywallResult {
        val resolved = resolvePaywall(trigger)
        val entityAndContent = resolved.entityAndContent

        return CanShowPaywallResult(
            entityAndContent != null,
            entityAndContent?.entity?.isFallback,
            resolved.paywallUnavailableReason
        )
    }

    /**
     * Sends straight to eventLifecycleListener and bypasses the allocation logic in trackEvent.
     */
    override fun dispatchEvent(params: PaywallEvent) {
        eventLifecycleListener.send(params)
    }

    /**
     * True when the billing manager reports any purchase. Otherwise true only when the third-party
     * entitlement set is non-empty. A failure reading that set is logged and gives false.
     */
    override suspend fun fetchState(): Boolean {
        val billingManager = getStoreKitManager()
        val hasPurchases = billingManager.hasPurchases()
        if (hasPurchases) {
            return true
        }
        try {
            val thirdPartyEntitlements = PaywallSdk.thirdPartyEntitlements
            return !thirdPartyEntitlements.isNullOrEmpty()
        } catch (e: Exception) {
            logger.warn("Failed to check third-party entitlements: ${e.message}")
        }
        return false
    }

    /**
     * Handles only links whose host is the test host. The trigger comes from the trigger query
     * parameter, or, when that is empty, from the entity found through the puid parameter. The
     * paywall is presented with entitlement checks off and the method returns true. It returns
     * false for a null url, any other host, a call before initialization, an unparsable url, or a
     * link with neither parameter.
     */
    override fun handleDeepLink(url: String?): Boolean {
        if (url != null) {
            if (!PaywallSdk.isInitialized()) {
                logger.warn("Must initialize before calling handleDeepLink")
                return false
            }
            val uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                logger.warn("Failed to parse deep link URI: $url")
                return false
            }
            if (uri.host == "helium-test") {
                var trigger = uri.getQueryParameter("trigger")
                if (trigger.isNullOrEmpty()) {
                    val paywallUuid = uri.getQueryParameter("puid")
                    if (!paywallUuid.isNullOrEmpty()) {
                        // An unknown puid fails the whole link, since the trigger parameter was
                        // already found empty.
                        when (val result = configurationRepository.z(paywallUuid)) {
                            is EntitySuccess -> trigger = result.entity.trigger
                            LookupNotFound -> {
                                logger.warn(
                                    "Test link paywall UUID not found in configuration: $paywallUuid" +
                                        ". Paywalls might not have finished downloading."
                                )
                                return false
                            }
                        }
                    }
                }
                if (!trigger.isNullOrEmpty()) {
                    logger.info("Handling test deep link with trigger: $trigger")
                    PaywallSdk.presentUpsell(
                        trigger,
                        PaywallPresentationConfig(checkEntitlements = false),
                        null,
                        null,
                        null
                    )
                    return true
                }
                logger.warn("Test link missing 'trigger' or 'puid' query parameter: $url")
                return false
            }
        }
        return false
    }

    /**
     * Returns null when configurationRepository.B finds no entity. Returns true on store
     * entitlement for the entity's products. Otherwise it is true only when a localizedPrices key
     * is in the third-party set. An empty localizedPrices skips the third-party read and returns
     * false.
     */
    override suspend fun fetchPlacement(trigger: String): Boolean? {
        val paywallEntity = when (val result = configurationRepository.B(trigger)) {
            LookupNotFound -> return null
            is EntitySuccess -> result.entity
        }
        if (getStoreKitManager().hasEntitlementForProducts(paywallEntity.products)) {
            return true
        }
        val thirdPartyProductIds = paywallEntity.localizedPrices.keys
        if (thirdPartyProductIds.isEmpty()) {
            return false
        }
        try {
            val thirdPartyEntitlements = PaywallSdk.thirdPartyEntitlements
            return thirdPartyEntitlements != null && thirdPartyProductIds.any { it in thirdPartyEntitlements }
        } catch (e: Exception) {
            logger.warn("Failed to check third-party entitlements for paywall: ${e.message}")
        }
        return false
    }

    /**
     * Answers only after a successful download. In every other status, including after a fallback
     * config, it returns null even when an entity exists. A missing paywall name is reported as
     * unknown.
     */
    override fun getPaywallInfo(trigger: String): PaywallInfo? {
        if (downloadStatusFlow.value == DownloadSucceeded) {
            val result = configurationRepository.B(trigger)
            if (result is EntitySuccess) {
                val paywallEntity = result.entity
                return PaywallInfo(paywallEntity.paywallName ?: "unknown", paywallEntity.paywallUuid)
            }
        }
        return null
    }

    /**
     * Clears only the restore dialog text. Allocation and presenter state are reset by
     * reset(resetAll, clearManagers).
     */
    override fun reset() {
        restorePurchaseConfig.restorePurchaseConfig = null
    }

    override fun fetchPlacement(): StateFlow<BundleDownloadStatus> {
        return downloadStatusHolder
    }

    /**
     * Three-valued check. While no download has finished, it answers from the snapshot saved by
     * saveEntitlementStatuses and returns null for triggers missing from it. Once a download has
     * succeeded or failed, it resolves the paywall, fallbacks included. It returns true when
     * entitled through the store or third party, false when not, and null when nothing resolves.
     */
    override fun evaluateDownloadPolicy(triggerKey: String): Boolean? {
        val status = downloadStatusFlow.value
        if (status != DownloadSucceeded && status != DownloadFailed) {
            val preferences = entitlementCache.preferences
            if (preferences.contains(triggerKey)) {
                return preferences.getBoolean(triggerKey, false)
            }
        } else {
            val entityAndContent = resolvePaywall(triggerKey).entityAndContent
            if (entityAndContent != null) {
                val paywallEntity = entityAndContent.entity
                val billingManager = getStoreKitManager()
                if (billingManager.isAnyProductOwned(
                        billingManager.entitlementsCache.resolve(null),
                        paywallEntity.products
                    )
                ) {
                    return true
                }
                val thirdPartyProductIds = paywallEntity.localizedPrices.keys
                if (thirdPartyProductIds.isNotEmpty()) {
                    try {
                        val thirdPartyEntitlements = PaywallSdk.thirdPartyEntitlements
                        if (thirdPartyEntitlements != null &&
                            thirdPartyProductIds.any { it in thirdPartyEntitlements }
                        ) {
                            return true
                        }
                    } catch (e: Exception) {
                        logger.warn("Failed to check third-party entitlements sync: ${e.message}")
                    }
                }
                // Reached when neither store nor third-party entitlements match, including when
                // the third-party read failed.
                return false
            }
        }
        return null
    }

    /**
     * throwIfFailed is passed straight to isSubscribed. A false answer falls back to whether any
     * third-party entitlement exists, and a failed read of that gives false.
     */
    override suspend fun refresh(throwIfFailed: Boolean): Boolean {
        val size = getStoreKitManager()
        if (size.isSubscribed(throwIfFailed)) {
            return true
        }
        try {
            return !PaywallSdk.thirdPartyEntitlements.isNullOrEmpty()
        } catch (e: Exception) {
            logger.warn("Failed to check third-party active subscriptions: ${e.message}")
        }
        return false
    }

    /**
     * Combines the trigger's experiment with this user's stored allocation. allocatedAt,
     * triggerName and v2Allocated come from the allocation found. enrolledTriggers lists every
     * trigger whose entity maps to the same experiment id. It is null when the experiment has no
     * id and empty when no trigger matches. Each call walks all triggers.
     */
    override fun getPlacement(trigger: String): ExperimentInfo? {
        val experiment = getExperimentInfoForTrigger(trigger) ?: return null
        val allocationCache = experimentStore.value
        val experimentId = experiment.experimentId
        val allocation = allocationCache.findAllocation(
            UserIdRegistry.getInstance().getUserId(),
            experimentId,
            experiment.trigger
        )
        val isAllocated = allocation != null
        val allocatedAt = allocation?.allocatedAt
        val allocatedTrigger = allocation?.triggerName
        var enrolledTriggers: ArrayList<String>? = null
        if (experimentId != null) {
            enrolledTriggers = ArrayList()
            for (candidate in configurationRepository.C()) {
                val result = configurationRepository.y(candidate)
                val sharesExperiment = if (result is EntitySuccess) {
                    experimentMapper.expMap(result.entity)?.experimentId == experimentId
                } else {
                    false
                }
                if (sharesExperiment) {
                    enrolledTriggers.add(candidate)
                }
            }
        }
        return experiment.copy(
            triggerName = allocatedTrigger,
            enrolledTriggers = enrolledTriggers,
            allocatedAt = allocatedAt,
            v2Allocated = isAllocated
        )
    }

    override fun observe(owner: LifecycleOwner, listener: EventListener) {
        eventLifecycleListener.observe(owner, listener)
    }

    /**
     * Registers for a network with internet capability that has been validated, and launches
     * downloadConfiguration when one is reported. The same AtomicBoolean is handed to the callback
     * and to its unregister handle. Without a ConnectivityManager, or when registration throws,
     * NO_NETWORK_CALLBACK is stored instead.
     */
    fun observeNetworkForRetry(delayMs: Long) {
        val onAvailable: () -> Unit = {
            coroutineScope.launch {
                downloadConfiguration(delayMs)
            }
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val handle: NetworkCallbackHandle = if (cm != null) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()
            val retried = AtomicBoolean(false)
            val callback = NetworkAvailableCallback(retried, onAvailable, cm)
            runCatching { cm.registerNetworkCallback(request, callback) }.getOrNull()
                ?.let { UnregisterNetworkCallback(retried, cm, callback) } ?: NO_NETWORK_CALLBACK
        } else {
            NO_NETWORK_CALLBACK
        }
        networkCallbackHolder.set(handle)
    }

    /**
     * Tears down in order: the billing manager (only if it was created), the network callback,
     * then this manager's scope. removeObserver is posted to the main looper, while the refresh
     * job and billing scope are cancelled at once. getAndSet(null) ensures a second release finds
     * no handle to unregister.
     */
    fun release() {
        val store = storeKitManager
        if (store.isInitialized()) {
            val billingManager = store.value
            val owner = billingManager.lifecycleOwner
            if (owner != null) {
                runCatching {
                    Handler(Looper.getMainLooper()).post {
                        owner.lifecycle.removeObserver(billingManager)
                    }
                }
            }
            billingManager.refreshJob?.cancel()
            billingManager.refreshJob = null
            billingManager.scope.cancel()
        }
        val prev = networkCallbackHolder.getAndSet(null)
        prev?.unregister()
        coroutineScope.cancel()
    }

    /**
     * Builds a new resolver for each resolution, with hasCustomUserId and two no-op callbacks.
     */
    fun createPaywallResolver(): PaywallResolver {
        return PaywallResolver(identityManager::hasCustomUserId, {}, {})
    }

    /**
     * Decides whether a failed download should wait for the network. Returns false when the device
     * already reports online, so only offline failures are retried, and false when the budget is
     * used up. With the starting budget of 2, the first two offline failures log, track a retry
     * event and return true; the third returns false. The online check runs on the IO dispatcher.
     */
    suspend fun retryConfigDownload(reason: String?, fallbackUsed: Boolean): Boolean {
        val isOnline = withContext(Dispatchers.IO) {
            networkConnectionManager.isOnline()
        }
        if (isOnline) {
            return false
        }
        // The budget is spent only on offline failures, because the online case returns earlier.
        if (retriesRemaining.decrementAndGet() < 0) {
            return false
        }
        logger.warn("No usable network; will retry the configuration download when one appears")
        AnalyticsHolder.track(ConfigDownloadRetryEvent(reason, configAttempts.get(), fallbackUsed), null)
        return true
    }

    /**
     * One download attempt. It marks the status in progress, collects cached bundle ids and stored
     * experiment allocations, and sends them with the user context through
     * configurationRepository.v. A failure either waits for the network to retry or reports a
     * download error. A success applies the config, prunes stale bundles unless a fallback was
     * used, publishes the final status, saves entitlements and may still schedule a retry.
     * Reported durations are measured from startTime.
     */
    suspend fun downloadConfiguration(startTime: Long) {

        configAttempts.incrementAndGet()
        logger.info("Nimbus configuration download is starting...")

        // Emitted on every attempt, including retries, so observers see DownloadInProgress again
        // after a failure.
        downloadStatusFlow.emit(DownloadInProgress)
        SdkStateHolder.state = SdkStateHolder.state.copy(downloadStatus = DownloadInProgress)

        val bundlesDir = bundleRepository.context.getDir(bundleRepository.directoryName, 0)
        // Only .html files count, each named by its bundle id, so abc.html becomes abc. A missing
        // or unlistable directory sends an empty list.
        val cachedBundleIds: List<String> = if (!bundlesDir.exists()) {
            emptyList()
        } else {
            bundlesDir.listFiles()
                ?.filter { it.extension == "html" }
                ?.map { it.nameWithoutExtension }
                ?: emptyList()
        }

        val userId = identityManager.getOrCreatePersistentUserId()
        val userContext = identityManager.createUserContext(true, context)

        val allocationStorage = experimentStore.value.storage
        val experimentAllocations = LinkedHashMap<String, JsonObject>()
        // Builds one JSON entry per experiment and skips allocations without an experiment id.
        // When two allocations share an experiment, the later one wins unless the earlier had a
        // version id and the later has none. For example, v3 then empty keeps v3, but empty then
        // v3 takes v3. Missing variant or version ids become empty strings.
        for (allocation in allocationStorage.loadAllocations().values) {
            val experimentId = allocation.experimentId ?: continue
            val experimentVersionId = allocation.experimentVersionId
            val existing = experimentAllocations[experimentId]
            if (existing != null) {
                val existingVersionId = (existing["experimentVersionId"] as? JsonPrimitive)?.content
                // An entry with a version id is not replaced by one without
                if (!existingVersionId.isNullOrEmpty() && experimentVersionId.isNullOrEmpty()) {
                    continue
                }
            }
            experimentAllocations[experimentId] = JsonObject(
                mapOf(
                    "allocationId" to JsonPrimitive(allocation.variantId ?: ""),
                    "enrolledAt" to JsonPrimitive(allocationStorage.dateParser.parse(allocation.allocatedAt)),
                    "experimentVersionId" to JsonPrimitive(experimentVersionId ?: "")
                )
            )
        }

        val rclConfig = RemoteConfigInput(
            apiKey,
            userId,
            userContext,
            cachedBundleIds,
            JsonObject(experimentAllocations)
        )
        when (val result = configurationRepository.v(rclConfig, { productIds -> checkProductsLocalized(productIds) })) {
            is ConfigFailure -> {
                logger.error("Nimbus configuration download failed")
                // When a retry will follow, no error event is recorded, so only the last failed
                // attempt is reported.
                val willRetry = retryConfigDownload(result.error.localizedMessage, false)
                if (!willRetry) {
                    // The error event goes through a separate session helper with its own
                    // analytics client, reset before use. The same event also goes through
                    // trackEvent.
                    val failureAnalytics = c_2.a(
                        context.applicationContext,
                        "<download-failure-analytics-write-key>",
                        {}
                    )
                    val failureSession = ActivitySessionHelper(
                        context = context,
                        analytics = failureAnalytics,
                        appAttributionHandler = {},
                        getExperimentForTrigger = ::getExperimentInfoForTrigger
                    )
                    failureSession.reset()
                    val metrics = result.metrics
                    val errorEvent = PaywallsDownloadError(
                        System.currentTimeMillis(),
                        result.error.localizedMessage ?: "",
                        metrics.bundlesFailed,
                        metrics.configFetchMs,
                        metrics.bundlesFetchMs,
                        metrics.configRequestCount,
                        metrics.failedBundleCount,
                        metrics.bundleRequestCount,
                        metrics.cachedBundleCount,
                        System.currentTimeMillis() - startTime,
                        configAttempts.get()
                    )
                    failureSession.recordFallbackEvent(errorEvent, null)
                    trackEvent(errorEvent, null)
                }
                // DownloadFailed is emitted before the network callback is registered.
                downloadStatusFlow.emit(DownloadFailed)
                SdkStateHolder.state = SdkStateHolder.state.copy(downloadStatus = DownloadFailed)
                if (willRetry) {
                    observeNetworkForRetry(startTime)
                }
            }

            is ConfigSuccess -> {
                // A non-null fallback means a fallback config was returned. It is still applied,
                // but configReady stays false, pruning is skipped and the published status is
                // DownloadFailed.
                val fallback = result.fallback
                val usedFallback = fallback != null
                if (fallback == null) {
                    configReady.set(true)
                }
                applyBundleConfig(result)

                if (!usedFallback) {
                    // Keeps exactly the bundle ids referenced by the new entities; the pruning
                    // itself runs on the IO dispatcher.
                    val bundleIds = result.entities.mapNotNull { it.bundle?.bundleId() }.toSet()
                    val pruneResult = withContext(Dispatchers.IO) {
                        bundleRepository.pruneStaleBundles(bundleIds)
                    }
                    when (pruneResult) {
                        is BundlesPruned -> logger.debug("Pruned ${pruneResult.count} stale bundle(s)")
                        PruneFailed -> logger.warn("Unable to prune stale bundles: cache directory unreadable")
                    }
                }

                val status: BundleDownloadStatus = if (usedFallback) DownloadFailed else DownloadSucceeded
                SdkStateHolder.state = SdkStateHolder.state.copy(downloadStatus = status)
                if (usedFallback) {
                    logger.warn("Nimbus configuration download failed; serving fallback bundle")
                }

                // The short-circuit means retryConfigDownload, and so the retry budget, is used
                // only when a fallback was served.
                val willRetry = usedFallback && retryConfigDownload(fallback?.reason, true)

                val metrics = result.metrics
                logger.info("Config metrics $metrics")
                if (!willRetry) {
                    // With a fallback, an error event carrying the fallback reason is sent, and
                    // only once no retry is planned. Otherwise a success event includes the
                    // product localization check.
                    val downloadEvent: PaywallEvent = if (fallback != null) {
                        PaywallsDownloadError(
                            System.currentTimeMillis(),
                            fallback.reason,
                            metrics.bundlesFailed,
                            metrics.configFetchMs,
                            metrics.bundlesFetchMs,
                            metrics.configRequestCount,
                            metrics.failedBundleCount,
                            metrics.bundleRequestCount,
                            metrics.cachedBundleCount,
                            System.currentTimeMillis() - startTime,
                            configAttempts.get()
                        )
                    } else {
                        val productsCheck = result.productsCheck
                        PaywallsDownloadSuccess(
                            System.currentTimeMillis(),
                            metrics.configFetchMs,
                            metrics.bundlesFetchMs,
                            productsCheck?.durationMs,
                            productsCheck?.allProductsLocalized,
                            metrics.configRequestCount,
                            metrics.bundleCount,
                            metrics.bundleRequestCount,
                            metrics.cachedBundleCount,
                            metrics.bundleBytes,
                            System.currentTimeMillis() - startTime,
                            configAttempts.get()
                        )
                    }
                    trackEvent(downloadEvent, null)
                }

                // Emitted after the config is applied and events are sent, so status observers see
                // the new entities already in place. The entitlement snapshot is rebuilt
                // afterwards.
                downloadStatusFlow.emit(status)
                saveEntitlementStatuses()
                if (willRetry) {
                    observeNetworkForRetry(startTime)
                }
            }
        }
    }

    /**
     * Resolves a trigger through a fresh resolver. On success it returns entity and content, with
     * FORCE_SHOW_FALLBACK as the reason only when the preview trigger resolved to a fallback. On
     * failure it maps the cause to a reason and, for non-preview triggers, tries
     * fetchFallbackPaywall. A fallback found there is returned with the original failure reason;
     * otherwise content is null and the unresolved entity is reported.
     */
    fun resolvePaywall(trigger: String): PaywallEntityAndContentResult {
        val resolver = createPaywallResolver()
        val paywallContent =
            resolver.resolve(configurationRepository.B(trigger), ::fetchPaywallContent)

        if (paywallContent is ResolvedPaywall) {
            val entity = paywallContent.entity
            return PaywallEntityAndContentResult(
                PaywallEntityAndContent(
                    entity = entity,
                    content = paywallContent.content
                ),
                entity,
                if (trigger == "helium_preview_trigger" && entity.isFallback) {
                    PaywallUnavailableReason.FORCE_SHOW_FALLBACK
                } else {
                    null
                }
            )
        }

        // The cast holds only while resolve returns just ResolvedPaywall or UnresolvedPaywall.
        val failure = paywallContent as UnresolvedPaywall

        val bundleContent = failure.entity
        // Branches follow the declaration order of the resolver's failure causes
        val reason =
            when (failure.reason.ordinal) {
                // For example, cause ordinal 0 during a download gives PAYWALLS_NOT_DOWNLOAD, and
                // after a successful download it gives TRIGGER_HAS_NO_PAYWALL. An ordinal above 4
                // throws.
                0 -> {
                    // DownloadNotStarted falls to else, so a lookup before any download reports
                    // PAYWALLS_NOT_DOWNLOAD.
                    when (downloadStatusFlow.value) {
                        DownloadFailed -> PaywallUnavailableReason.PAYWALLS_DOWNLOAD_FAILED
                        DownloadInProgress -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD
                        DownloadSucceeded -> PaywallUnavailableReason.TRIGGER_HAS_NO_PAYWALL
                        else -> PaywallUnavailableReason.PAYWALLS_NOT_DOWNLOAD
                    }
                }

                1 -> PaywallUnavailableReason.NO_PRODUCTS_ANDROID
                2 -> PaywallUnavailableReason.WEB_CHECKOUT_NO_CUSTOM_USER_ID
                3 -> PaywallUnavailableReason.WEB_CHECKOUT_NOT_ENABLED
                4 -> PaywallUnavailableReason.COULD_NOT_FIND_BUNDLE_URL
                else -> throw NoWhenBranchMatchedException()
            }

        // Preview triggers never fall back, so a failed preview is reported as unavailable with no
        // content.
        if (trigger != "helium_preview_trigger" && trigger != "helium_preview_trigger_second_try") {
            val fallbackPaywall = fetchFallbackPaywall(resolver, trigger)
            if (fallbackPaywall != null) {
                return PaywallEntityAndContentResult(
                    fallbackPaywall,
                    fallbackPaywall.entity,
                    reason
                )
            }
            return PaywallEntityAndContentResult(
                null,
                bundleContent,
                reason
            )
        }
        return PaywallEntityAndContentResult(
            null,
            bundleContent,
            reason
        )
    }

    companion object {
        /**
         * Clones an entity for preview with the given trigger, products and bundle. Each id in
         * stripeProductIds gets a placeholder LocalizedPriceData, and this map replaces the source
         * map entirely, so [s1, s2] gives exactly s1 and s2. A null shouldShow makes the preview a
         * fallback; true or false is used as isFallback directly.
         */
        fun buildPreviewPaywall(
            paywallEntity: PaywallTriggerEntity,
            triggerName: String,
            paywallContent: HtmlBundle,
            productIds: List<String>,
            stripeProductIds: List<String>,
            shouldShow: Boolean?
        ): PaywallTriggerEntity {
            // Build localizedPrices map for stripe product IDs
            val localizedPrices = buildMap {
                for (stripeProductId in stripeProductIds) {
                    put(stripeProductId, LocalizedPriceData("", "", 0.0, ""))
                }
            }

            return paywallEntity.copy(
                trigger = triggerName,
                products = productIds,
                bundle = paywallContent,
                isFallback = shouldShow ?: true,
                localizedPrices = localizedPrices
            )
        }
    }
}
