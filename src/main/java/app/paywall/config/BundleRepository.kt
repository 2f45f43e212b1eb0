/*
 * Turns a paywall fetch request into a FetchState. It sends the encoded user context to the
 * initialize endpoint, then loads localized prices for every product the returned paywalls
 * reference. Unless the response already carries bundles, it also downloads each paywall's bundle
 * HTML alongside those prices. Bundle downloads run in parallel on the injected scope, skip bundle
 * ids listed in the request's cached keys, and gather counts and timings into FetchMetrics. Any
 * failure other than cancellation becomes an error state instead of an exception.
 */
package app.paywall.config

import android.util.Log
import app.helium.userdata.ContextEncoder
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import json.getString
import api.ApiException
import remote.RemoteDataSource
import bundles.ResolvedBundles
import app.paywall.fetch.PaywallFetchRequest
import paywall.mapping.EntityMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Concrete implementation of [BundleSource] that fetches paywall initialize responses
 * and bundle HTML via [RemoteDataSource].
 *
 * @param remoteDataSource HTTP boundary for the initialize call and bundle downloads
 * @param userContextMapper encodes the request's user context to the API's user-data map
 * @param entityMapper resolves bundle URLs to bundle identifiers
 * @param coroutineScope scope used to launch parallel bundle fetches and price loads
 */
class BundleRepository(
  private val remoteDataSource: RemoteDataSource,
  private val userContextMapper: app.helium.userdata.ContextEncoder,
  private val entityMapper: EntityMapper,
  private val coroutineScope: CoroutineScope
) : BundleSource {

  /** Per-bundle metadata used to drive a single fetch. */
  private data class BundleFetchInput(val key: String, val bundleId: String, val bundleUrl: String)

  override suspend fun fetchPaywalls(
    request: PaywallFetchRequest,
    bundleDownloader: BundleDownloader
  ): FetchState {
    return try {
      // The allocation history is added as one more entry of the user-data map; if the encoder
      // already produced that key, this value replaces it.
      val encodedData = userContextMapper.buildUserContextWithIds(request.userContext) +
        ("experimentAllocationHistory" to request.experimentAllocationHistory)

      val response = remoteDataSource.fetchInitializeResponse(
        request.apiKey, request.sdkVersion, encodedData, request.cachedKeys
      )
      // Product ids from every trigger's paywall are deduplicated, so a product shared by two
      // paywalls is requested once.
      val productIds = response.triggerToPaywalls.values.flatMap { it.productIds }.distinct()

      // When the response already carries bundles, nothing is downloaded: resolvedBundles stays
      // null and only prices are loaded.
      if (!response.bundles.isNullOrEmpty()) {
        val metrics = FetchMetrics.start()
        val prices = bundleDownloader.loadProducts(productIds)
        FetchState.FetchSuccessState(
          response = response,
          resolvedBundles = null,
          localizedPrices = prices,
          metrics = metrics
        )
      } else {
        // Bundles and prices start as two async jobs so they run concurrently; awaiting bundles
        // first does not hold back the price load.
        val bundlesDeferred = coroutineScope.async {
          loadBundles(response, request.cachedKeys)
        }
        val pricesDeferred = coroutineScope.async {
          bundleDownloader.loadProducts(productIds)
        }
        val (metrics, resolved) = bundlesDeferred.await()
        val prices = pricesDeferred.await()
        FetchState.FetchSuccessState(
          response = response,
          resolvedBundles = resolved,
          localizedPrices = prices,
          metrics = metrics
        )
      }
    } catch (e: CancellationException) {
      // CancellationException is itself an Exception, so this catch must come first or
      // cancellation would be swallowed into an error state.
      throw e
    } catch (e: Exception) {
      if (isInvalidApiKey(e)) {
        Log.e(
          "[Paygate]",
          "Invalid API key detected. Get your Paygate API key at https://app.paygate.example/profile"
        )
      }
      FetchState.FetchErrorState(e.localizedMessage ?: "Fetch failed with unknown error.")
    }
  }

  /** Fetches a single bundle's HTML, or returns [BundlePayload.Cached] when the bundle id is in [cachedKeys]. */
  private suspend fun fetchBundle(input: BundleFetchInput, cachedKeys: List<String>): ProcessedBundle {
    if (input.bundleId in cachedKeys) {
      return ProcessedBundle(input.key, input.bundleId, BundlePayload.Cached(input.bundleId), 0L)
    }
    return try {
      val html = remoteDataSource.fetchBundleHtml(input.bundleUrl)
      ProcessedBundle(input.key, input.bundleId, BundlePayload.Html(input.bundleId, html), html.length.toLong())
    } catch (e: Exception) {
      // A failed download is recorded as Failed instead of thrown, so one bad bundle cannot fail
      // awaitAll in loadBundles.
      e.printStackTrace()
      ProcessedBundle(input.key, input.bundleId, BundlePayload.Failed, 0L)
    }
  }

  /** Resolves all paywall bundles referenced by [response], skipping downloads for bundle ids in [cachedKeys]. */
  private suspend fun loadBundles(
    response: InitializeSDKApiResponse,
    cachedKeys: List<String>
  ): ResolvedBundles {
    val startTime = System.currentTimeMillis()

    // The URL comes from the resolved config first, falling back to the paywall's additional
    // fields. Triggers with no URL, or with a URL that yields no bundle name, are dropped, so
    // totalCount can be below the trigger count.
    val bundles = response.triggerToPaywalls.entries.mapNotNull { (key, paywall) ->
      val bundleURL = paywall.resolvedConfig?.baseStack?.componentProps?.bundleURL
        ?: paywall.additionalPaywallFields?.getString("paywallBundleUrl")
      bundleURL?.let {
        entityMapper.extractBundleName(it)?.let { id -> BundleFetchInput(key, id, it) }
      }
    }

    val totalCount = bundles.size
    // Counted per trigger, so a cached bundle id shared by two triggers counts twice.
    val cachedCount = bundles.count { it.bundleId in cachedKeys }

    val results = bundles.map { input ->
      coroutineScope.async {
        fetchBundle(input, cachedKeys)
      }
    }.awaitAll()

    val totalDuration = System.currentTimeMillis() - startTime
    val failureCount = results.count { it.payload is BundlePayload.Failed }
    val totalBundleDuration = results.sumOf { it.durationMs }
    // Keyed by bundle id, not trigger key; triggers sharing a bundle id collapse into one entry,
    // and the last result wins.
    val bundlesMap = results.associate { it.bundleId to it.payload }

    return ResolvedBundles(
      metrics = FetchMetrics(
        totalDurationMs = totalDuration,
        totalBundles = totalCount,
        cachedBundles = cachedCount,
        failedBundles = failureCount,
        workerCount = 1,
        totalBundleDurationMs = totalBundleDuration
      ),
      bundles = bundlesMap
    )
  }

  /**
   * True only for an ApiException with HTTP 400 whose message names the ApiKey field; other errors
   * only yield the error state.
   */
  private fun isInvalidApiKey(e: Exception): Boolean {
    return e is ApiException &&
      e.statusCode == 400 &&
      e.message?.contains("OnLaunchRequest.ApiKey") == true
  }
}
