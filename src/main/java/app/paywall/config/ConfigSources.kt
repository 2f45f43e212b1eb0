/*
 * The config repository's collaborators: where connectivity, triggers and fallbacks come from, and
 * the reason a result came from the fallback rather than the network.
 */
package app.paywall.config


interface NetworkConnectivity {
    suspend fun isNetworkAvailable(): Boolean
}

interface PaywallTriggerRepository {
    fun findByTrigger(trigger: String): PaywallTriggerEntity?

    fun findByUuid(uuid: String): PaywallTriggerEntity?

    fun findRemoteByTrigger(trigger: String): PaywallTriggerEntity?

    fun findLocalByTrigger(trigger: String): PaywallTriggerEntity?

    fun setRemoteEntities(items: List<PaywallTriggerEntity>)

    fun setLocalEntities(items: List<PaywallTriggerEntity>)

    fun getAllTriggers(): List<String>
}

data class FallbackResult(val reason: String)

/** A trigger's entity as a lookup finds it. */
sealed class PaywallLookup {
    data class Found(val entity: PaywallTriggerEntity) : PaywallLookup()

    data object NotFound : PaywallLookup()
}

/**
 * The SDK's paywall configuration: downloaded from the backend or loaded from the fallback, then
 * looked up by trigger. Remote lookups see only the downloaded entities, fallback lookups only the
 * local ones, and plain lookups both.
 */
interface PaywallConfigSource {
    suspend fun downloadConfig(request: app.paywall.fetch.PaywallFetchRequest, downloader: BundleDownloader): FetchResult

    suspend fun loadFallbackConfig(downloader: BundleDownloader): FetchResult

    fun getFallbackConfig(trigger: String): PaywallLookup

    fun getConfig(trigger: String): PaywallLookup

    fun getConfigByPaywallUuid(uuid: String): PaywallLookup

    fun getRemoteConfig(trigger: String): PaywallLookup

    fun getTriggers(): List<String>
}

/** Loads the localized prices of the products that the configuration offers. */
fun interface BundleDownloader {
    suspend fun loadProducts(productIds: List<String>): app.paywall.ProductsLoadingResult
}

/** Fetches the initialize response and the bundles it names. */
interface BundleSource {
    suspend fun fetchPaywalls(request: app.paywall.fetch.PaywallFetchRequest, bundleDownloader: BundleDownloader): FetchState
}

sealed class FetchState {
    data class FetchSuccessState(
        val response: com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse,
        val resolvedBundles: Map<String, BundlePayload>?,
        val localizedPrices: app.paywall.ProductsLoadingResult?,
        val metrics: FetchMetrics,
    ) : FetchState() {
        /** Each trigger's bundle: downloaded now, already cached, inline in the response, or failed. */
        val triggerBundles: Map<String, BundleResult2>
            get() {
                val mapper = paywall.mapping.PaywallResponseMapper()
                return response.triggerToPaywalls.mapValues { (_, trigger) ->
                    val id = trigger.resolvedConfig?.baseStack?.componentProps?.bundleURL?.let { mapper.extractBundleName(it) }
                    when (val payload = id?.let { resolvedBundles?.get(it) }) {
                        is BundlePayload.Html -> BundleResult2.Html(payload.bundleId, payload.html)
                        is BundlePayload.Cached -> BundleResult2.Cached(payload.bundleId)
                        else -> id?.let { response.bundles?.get(it) }?.let { BundleResult2.Html(id, it) } ?: BundleResult2.Failed
                    }
                }
            }

        val productsResult: app.paywall.ProductsLoadingResult? get() = localizedPrices
    }

    data class FetchErrorState(val reason: String) : FetchState()
}

/** Timing and counts of one bundle fetch. */
data class FetchMetrics(
    val totalDurationMs: Long,
    val totalBundles: Int,
    val cachedBundles: Int,
    val failedBundles: Int,
    val workerCount: Int,
    val totalBundleDurationMs: Long,
) {
    val numBundlesNotDownloaded: Int get() = failedBundles
    val bundleDownloadTimeMs: Long get() = totalDurationMs
    val numBundles: Int get() = totalBundles
    val numBundlesFromCache: Int get() = cachedBundles

    /** The bundle fetch adds up each downloaded page's length under its duration. */
    val uncachedBundleSize: Long get() = totalBundleDurationMs
    val numBundleAttempts: Int get() = workerCount

    companion object {
        /** Metrics of a fetch whose bundles all came inside the initialize response. */
        fun start() = FetchMetrics(0, 0, 0, 0, 0, 0)
    }
}

/** One bundle's outcome: downloaded HTML, already cached, or failed. */
sealed class BundlePayload {
    data class Html(val bundleId: String, val html: String) : BundlePayload()

    data class Cached(val bundleId: String) : BundlePayload()

    data object Failed : BundlePayload()
}

data class ProcessedBundle(val key: String, val bundleId: String, val payload: BundlePayload, val durationMs: Long)

/** Where bundle HTML is kept between launches. */
interface BundleStore {
    fun listBundles(): BundleListResult

    suspend fun saveBundles(results: List<BundleResult2>): WriteResult

    fun findBundle(bundleId: String): BundleLookupResult
}

sealed class BundleListResult {
    data class Success(val ids: List<String>) : BundleListResult()

    data object Failure : BundleListResult()
}

sealed class BundleLookupResult {
    data class Found(val content: PaywallContent) : BundleLookupResult()

    data object NotFound : BundleLookupResult()
}

sealed class WriteResult {
    data object Success : WriteResult()

    data object Failure : WriteResult()
}

/** A paywall's page: a saved file or HTML held in memory. */
sealed class PaywallContent {
    data class Url(val path: String) : PaywallContent()

    data class Html(val html: String) : PaywallContent()
}
