/*
 * Loads the paywall configuration from the network or from a local fallback bundle, maps it into
 * trigger entities, stores them and loads their products. downloadConfig checks connectivity and
 * runs the lazily built fetcher. It turns the outcome into a ProcessedResponse holding either the
 * remote response or the fallback plus a reason, and processResponse maps and stores that as
 * remote entities and builds the FetchResult. loadFallbackConfig instead stores the fallback as
 * local entities. The networkStats field is shared state: each fetch path overwrites it and every
 * result reports its current value.
 */
package app.paywall.config

import analytics.Analytics
import app.helium.userdata.ContextEncoder
import app.config.AnalyticsEntity
import logging.Logger
import app.paywall.datasource.LocalDataSource
import remote.RemoteDataSource
import app.paywall.fetch.PaywallFetchRequest
import app.paywall.fetch.ProcessedResponse
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import paywall.mapping.EntityMapper
import paywall.mapping.PaywallResponseMapper

/**
 * Defaults supply a PaywallResponseMapper, a PaywallTriggerStore and a Default-dispatcher scope
 * with a SupervisorJob, so a failing child coroutine in that scope does not cancel its siblings.
 */
class PaywallConfigRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val networkManager: NetworkConnectivity,
    private val logger: Logger,
    private val entityMapper: EntityMapper = PaywallResponseMapper(),
    private val userContextMapper: ContextEncoder,
    private val paywallDataSource: PaywallTriggerRepository = PaywallTriggerStore(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : PaywallConfigSource {

    /**
     * Starts EMPTY and is replaced on each branch of fetchWithConnectivity, so loadFallbackConfig
     * and any Failure report whatever the latest attempt left here.
     */
    private var networkStats: ConfigMetrics = ConfigMetrics.EMPTY

    /**
     * Built on first use, so the no-network path never creates the BundleRepository.
     */
    private val fetcher: BundleSource by lazy { createFetcher() }

    override suspend fun downloadConfig(request: PaywallFetchRequest, downloader: BundleDownloader): FetchResult {
        // Any exception but a cancellation, including a missing fallback bundle, becomes a Failure
        // carrying whatever metrics were set before the throw.
        return try {
            // Taken before the connectivity check, so downloadTimeTakenMS includes that check as
            // well as the fetch.
            val start = System.currentTimeMillis()
            val response = fetchWithConnectivity(request, downloader, start)
            processResponse(response, downloader)
        } catch (e: CancellationException) {
            // Rethrown so the calling coroutine's cancellation keeps propagating.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return FetchResult.Failure(e, metrics = networkStats)
        }
    }

    /**
     * Loads the bundled fallback without any network check and marks its entities local (isLocal =
     * true). It returns a Success labelled "Local fetch" with no stripeCustomerId, and its metrics
     * are whatever an earlier fetch left in networkStats.
     */
    override suspend fun loadFallbackConfig(downloader: BundleDownloader): FetchResult {
        // A null here covers both a missing bundle and a load that threw, since
        // loadFallbackResponse swallows exceptions.
        val response = loadFallbackResponse() ?: return FetchResult.Failure(IllegalStateException("Fallback bundle not provided"), networkStats)

        Analytics.setApiResponse(response)
        val encoded = entityMapper.mapTriggerBundles(response)
        val localPaywalls = entityMapper.createPaywalls(response, encoded, isLocal = true)
        paywallDataSource.setLocalEntities(localPaywalls)
        logMissingProducts(localPaywalls, isFallback = true)

        // Product ids come from the mapped paywalls, whereas processResponse takes them from the
        // raw response's triggerToPaywalls.
        val productIds = localPaywalls.flatMap { it.products }
        val fetchedProducts = downloader.loadProducts(productIds)

        return FetchResult.Success(
            organizationID = response.organizationID,
            fetchedConfigID = response.fetchedConfigID,
            items = localPaywalls,
            analyticsEntity = AnalyticsEntity(
                response.segmentBrowserWriteKey,
                response.segmentAnalyticsEndpoint
            ),
            fallbackResult = FallbackResult("Local fetch"),
            allProducts = localPaywalls.flatMap { it.products },
            productsLoadingResult = fetchedProducts,
            metrics = networkStats,
        )
    }

    /**
     * These four lookups share one pattern: a non-null entity from the store becomes Found, and
     * null becomes NotFound.
     */
    override fun getFallbackConfig(trigger: String): PaywallLookup {
        val entity = paywallDataSource.findLocalByTrigger(trigger)
        return if (entity != null) PaywallLookup.Found(entity) else PaywallLookup.NotFound
    }

    override fun getConfig(trigger: String): PaywallLookup {
        val entity = paywallDataSource.findByTrigger(trigger)
        return if (entity != null) PaywallLookup.Found(entity) else PaywallLookup.NotFound
    }

    override fun getConfigByPaywallUuid(uuid: String): PaywallLookup {
        val entity = paywallDataSource.findByUuid(uuid)
        return if (entity != null) PaywallLookup.Found(entity) else PaywallLookup.NotFound
    }

    override fun getRemoteConfig(trigger: String): PaywallLookup {
        val entity = paywallDataSource.findRemoteByTrigger(trigger)
        return if (entity != null) PaywallLookup.Found(entity) else PaywallLookup.NotFound
    }

    override fun getTriggers(): List<String> = paywallDataSource.getAllTriggers()

    /** The store the lookups read, where the control panel puts its preview entities. */
    internal val triggerStore: PaywallTriggerRepository get() = paywallDataSource

    /**
     * Logs at most one warning per call, naming every paywall with an empty product list by
     * trigger, joined with ", ". For example, triggers a and b without products give "Trigger: a,
     * b". Nothing is logged when every paywall has products.
     */
    private fun logMissingProducts(paywalls: List<PaywallTriggerEntity>, isFallback: Boolean) {
        val triggersWithoutProducts = paywalls.filter { it.products.isEmpty() }
        if (triggersWithoutProducts.isNotEmpty()) {
            val trigger = triggersWithoutProducts.joinToString { triggerLabel(it) }
            if (isFallback) {
                logger.warn("Some triggers in your fallbacks file have missing Android products!. Trigger: $trigger")
            } else {
                logger.warn("Some triggers have missing Android products!. Triggers: $trigger")
            }
        }
    }

    private fun triggerLabel(config: PaywallTriggerEntity): String {
        return config.trigger
    }


    /**
     * Reuses the trigger bundles and products precomputed by a clean remote fetch. When they are
     * null, as on every fallback path, it derives them again from the response.
     */
    private suspend fun processResponse(processed: ProcessedResponse, downloader: BundleDownloader): FetchResult {
        val encoded = processed.triggerBundles ?: entityMapper.mapTriggerBundles(processed.response)
        // isLocal is true whenever a fallback reason exists, and in both cases the list is stored
        // through setRemoteEntities.
        val paywalls = entityMapper.createPaywalls(processed.response, encoded, processed.fallbackReason != null)

        logMissingProducts(paywalls, isFallback = processed.fallbackReason != null)
        paywallDataSource.setRemoteEntities(paywalls)
        // Duplicate ids are not removed when several paywalls list the same product.
        val products = processed.productsResult
            ?: downloader.loadProducts(processed.response.triggerToPaywalls.values.flatMap { it.productIds })
        return FetchResult.Success(
            organizationID = processed.response.organizationID,
            fetchedConfigID = processed.response.fetchedConfigID,
            items = paywalls,
            analyticsEntity = AnalyticsEntity(
                processed.response.segmentBrowserWriteKey,
                processed.response.segmentAnalyticsEndpoint
            ),
            fallbackResult = processed.fallbackReason,
            allProducts = paywalls.flatMap { it.products },
            productsLoadingResult = products,
            metrics = networkStats,
            stripeCustomerId = processed.response.stripeCustomerId,
        )
    }

    /**
     * Takes one of three branches. With no network it uses the fallback with a connectivity
     * reason. On a fetcher error it uses the fallback with the error's reason. On success it uses
     * the remote response unless any bundle failed. Each branch records metrics and reports the
     * chosen response to Analytics.
     */
    private suspend fun fetchWithConnectivity(
        request: PaywallFetchRequest,
        downloader: BundleDownloader,
        startTimeMs: Long,
    ): ProcessedResponse {

        if (!networkManager.isNetworkAvailable()) {
            // Only configDownloaded differs from EMPTY, so timings and counts keep their empty
            // values on this branch.
            networkStats = ConfigMetrics.EMPTY.copy(
                configDownloaded = false
            )
            // A throw here reaches downloadConfig's catch, which returns a Failure carrying the
            // metrics just set.
            val fallbackConfig = loadFallbackResponse()
                ?: throw IllegalStateException("No network and fallback bundle not provided")
            Analytics.setApiResponse(fallbackConfig)
            return ProcessedResponse(
                response = fallbackConfig,
                fallbackReason = FallbackResult("Internet connectivity not available"),
            )
        }

        // A success state can still contain undownloaded bundles; buildSuccessResult handles that
        // case.
        val result = fetcher.fetchPaywalls(
            request = request,
            bundleDownloader = downloader
        )

        return when (result) {
            is FetchState.FetchSuccessState -> buildSuccessResult(result, startTimeMs)
            is FetchState.FetchErrorState -> buildFailureResult(result, startTimeMs )
        }
    }

    private fun buildFailureResult(bundleFetchFailed: FetchState.FetchErrorState, startTimeMs: Long): ProcessedResponse {

        // For example, a start of 1000 and a current time of 1350 record 350 ms. numAttempts is
        // fixed at 1 because this path makes no retry.
        val configFetchTimeMs = System.currentTimeMillis() - startTimeMs
        networkStats = ConfigMetrics(
            downloadTimeTakenMS = configFetchTimeMs,
            bundleDownloadTimeMS = null,
            numBundles = 0,
            numBundlesFromCache = 0,
            numBundlesNotDownloaded = 0,
            uncachedBundleSizeKB = null,
            numAttempts = 1,
            numBundleAttempts = 0,
            configDownloaded = false
        )
        val fallbackConfig = loadFallbackResponse()
            ?: throw IllegalStateException("Config could not be fetched by either the network or fallback")
        Analytics.setApiResponse(fallbackConfig)
        return ProcessedResponse(
            response = fallbackConfig,
            fallbackReason = FallbackResult(bundleFetchFailed.reason)
        )
    }

    /**
     * The metrics always describe the remote attempt, even when the fallback response is returned
     * below.
     */
    private fun buildSuccessResult(bundleFetchSuccess: FetchState.FetchSuccessState, startTimeMs: Long): ProcessedResponse {
        val configFetchTimeMs = System.currentTimeMillis() - startTimeMs
        val bundleMetrics  = bundleFetchSuccess.metrics
        val bundlesNotDownloaded = bundleMetrics.numBundlesNotDownloaded
        networkStats = ConfigMetrics(
            downloadTimeTakenMS = configFetchTimeMs,
            bundleDownloadTimeMS = bundleMetrics.bundleDownloadTimeMs,
            numBundles = bundleMetrics.numBundles,
            numBundlesFromCache = bundleMetrics.numBundlesFromCache,
            numBundlesNotDownloaded = bundlesNotDownloaded,
            uncachedBundleSizeKB = bundleMetrics.uncachedBundleSize / 1024,
            configDownloaded = true,
            numAttempts = 1,
            numBundleAttempts = bundleMetrics.numBundleAttempts
        )

        // Any bundle that could not be downloaded switches to the fallback config
        val hasFailedBundles = bundlesNotDownloaded > 0
        // Even one failed bundle discards the whole remote response. With 2 failures the fallback
        // is used, the reason reads "Bundle fetch failed for 2 bundles", and triggerBundles and
        // productsResult are left null, so processResponse recomputes them from the fallback
        // instead of mixing in remote data.
        val activeConfig = if (hasFailedBundles) {
            loadFallbackResponse()
                ?: throw IllegalStateException("Bundle fetch unsuccessful for $bundlesNotDownloaded bundles")
        } else {
            bundleFetchSuccess.response
        }
        Analytics.setApiResponse(activeConfig)
        return ProcessedResponse(
            response = activeConfig,
            fallbackReason = if (hasFailedBundles) FallbackResult("Bundle fetch failed for $bundlesNotDownloaded bundles") else null,
            triggerBundles = if (hasFailedBundles) null else bundleFetchSuccess.triggerBundles,
            productsResult =  if (hasFailedBundles) null else bundleFetchSuccess.productsResult
        )
    }

    /**
     * The fetcher shares this repository's remote source, context encoder, mapper and coroutine
     * scope.
     */
    private fun createFetcher(): BundleRepository {
        return BundleRepository(
            remoteDataSource,
            userContextMapper,
            entityMapper,
            coroutineScope
        )
    }

    /**
     * Returns null both when the local source has no bundle and when loading throws (the stack
     * trace is printed). Every caller treats null as "no fallback" and either fails or throws.
     */
    private fun loadFallbackResponse(): InitializeSDKApiResponse? = try {
        localDataSource.loadFallback()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
