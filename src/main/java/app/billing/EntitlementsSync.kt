/*
 * Keeps Google Play purchase state and product details in step for the app. The class registers
 * itself with the billing client manager to get purchase updates, refreshes the cached purchases
 * for both subscriptions and in-app products, and turns ids of the form "id:basePlan:offer" into
 * product details with a chosen offer. A product lookup reads a time-stamped cache first, then
 * queries subscriptions before in-app products, retries on retryable response codes and writes
 * every success back to the cache. The ownership checks first run a refresh guarded by mutex, then
 * read the entitlements cache.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import app.util2.CacheStore
import com.velnelia.paywall.core.billing.ProductsLoader
import billing.BillingResult
import billing.PurchasesUpdatedListener
import billing2.PurchaseRecordCache
import com.android.billingclient.api.ProductDetails
import com.velnelia.paywall.delegate.CachedPurchaseRecord
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import helium.purchase.HeliumAndroidProduct
import helium.purchase.HeliumProduct
import helium.purchase.NotFound
import helium.purchase.ProductLookupResult
import helium.purchase.RetryableError
import helium.purchase.Success
import logging.Logger
import mapping.FingerprintHelper
import java.util.concurrent.CancellationException
import java.time.Period
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Overrides onPurchasesUpdated to receive purchase updates; init adds this instance to
 * billingClientManager.listeners.
 */
class EntitlementsSync(
    private val billingClientManager: BillingClientManager,
    private val entitlementsCache: PurchaseRecordCache,
    private val logger: Logger,
) : PurchasesUpdatedListener, ProductsLoader {

    /**
     * Every lookup and ownership check passes caller ids through toGoogleProductId before it
     * compares them with Play data. The product cache, however, stays keyed by the caller's own
     * id.
     */
    val productIdMapper = FingerprintHelper()
    /**
     * Invoked after refreshEntitlements whenever at least one purchase type refreshed
     * successfully.
     */
    var onChanged: (() -> Any?)? = null

    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * runCatching turns any failure while reading the value into null, and then init posts nothing
     * to the main looper.
     */
    private val lifecycleOwner = runCatching {
        ProcessLifecycleOwner.get()
    }.getOrNull()
    private val clock: CurrentTimeSupplier = CurrentTimeSupplier.CURRENT_TIME_MILLIS
    /**
     * Entries are stored under the caller's full product id, stamped with the clock value at
     * insertion.
     */
    private val productCache = CacheStore(clock = clock)
    /**
     * Purchase callbacks append to this list while other threads may iterate it, so a
     * copy-on-write list is used. This class only ever appends to it.
     */
    val knownPurchases = CopyOnWriteArrayList<Purchase>()
    private val mutex = Mutex()

    /**
     * Null until both SUBS and INAPP refresh successfully in a single pass. It is volatile so that
     * callers on other threads read the latest stamp.
     */
    @Volatile
    private var lastSyncMillis: Long? = null
    var syncJob: Job? = null

    val lifecycleObserver = BillingLifecycleObserver(this)

    init {
        // addIfAbsent keeps this instance from being registered twice in the shared listener list.
        billingClientManager.listeners.addIfAbsent(this)
        coroutineScope.launch { RefreshCoroutine(this@EntitlementsSync, 0).invoke() }
        // Runs only when lifecycleOwner was obtained. runCatching swallows failures from creating
        // the Handler or posting, so construction does not throw here.
        lifecycleOwner?.let { owner ->
            runCatching {
                Handler(Looper.getMainLooper()).post(ObserverRunnable(owner, this, 1))
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?) {
        // A non-OK code, or a null list, returns at once and leaves every cache unchanged.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            purchases == null
        ) return

        // Null entries are dropped, so only real purchases are stored and handed on below.
        val validPurchases = purchases.filterNotNull()
        knownPurchases.addAll(validPurchases)

        // Set of Play product ids in the update. For example, a purchase of ["pro"] gives {"pro"}.
        val affectedProductIds = validPurchases
            .flatMap { it.products }
            .toSet()

        // Drop cached products whose purchases just changed
        if (affectedProductIds.isNotEmpty()) {
            // Compares each entry's Play productId, not its cache key. With {"pro"}, entries keyed
            // "pro", "pro:monthly" and "pro:monthly:trial" are all removed, so the next fetch
            // rebuilds them.
            productCache.cache.values.removeAll { entry ->
                entry.product.productDetails.productId in affectedProductIds
            }
        }

        // Hands on validPurchases, the same null-free list just stored, rather than the raw
        // argument.
        coroutineScope.launch {
            for (purchase in validPurchases) {
                // Purchases whose product type resolves to null are skipped.
                entitlementsCache.addPurchases(listOf(purchase), resolveProductType(purchase) ?: continue)
            }
            onChanged?.invoke()
        }

        coroutineScope.launch { RefreshCoroutine(this@EntitlementsSync, 2).invoke() }
    }

    suspend fun fetchProduct(productId: String): ProductLookupResult {
        // A cache hit returns Success without any Play query. On a miss, buildProductResult stores
        // the new result in the cache.
        productCache.getCachedProduct(productId)?.let { return Success(it) }
        val productIds = listOf(productIdMapper.toGoogleProductId(productId))
        return buildProductResult(productId, queryProductDetailsWithRetry(productIds))
    }

    // Queries the ids still missing, retrying up to twice on retryable response codes
    private suspend fun queryProductDetailsWithRetry(productIds: List<String>): ProductDetailsQueryResult {
        // Keyed by productId, so a later round replaces an id that was already found, and the
        // returned list keeps first-seen order.
        val collectedDetails = LinkedHashMap<String, ProductDetails>()
        var retryCount = 0
        // Every round, including retries, asks only for the ids still missing from
        // collectedDetails.
        var response = queryProductDetails(productIds.filter { !collectedDetails.containsKey(it) })
        while (true) {
            for (details in response.productDetails) {
                collectedDetails[details.productId] = details
            }
            // Trace for ids [A, B]. Round one returns A with a retryable code, so retryCount
            // becomes 1 and [B] is queried. If B then arrives, allFound holds and OK is returned.
            // If B never arrives, there are three queries in all before the last code is returned.
            // A non-retryable code stops the loop after the first round.
            val allFound = productIds.all { collectedDetails.containsKey(it) }
            if (!allFound &&
                BillingResponseCodes.isRetryableResponseCode(response.responseCode) &&
                retryCount < 2
            ) {
                retryCount++
                delay(100L)
                response = queryProductDetails(productIds.filter { !collectedDetails.containsKey(it) })
                continue
            }
            // Once every id has been collected, OK replaces whatever error the last round
            // reported.
            val responseCode = if (allFound) BillingClient.BillingResponseCode.OK else response.responseCode
            return ProductDetailsQueryResult(
                responseCode = responseCode,
                productDetails = collectedDetails.values.toList()
            )
        }
    }

    /**
     * Only successes are returned; failures are logged and left out, so a missing key means the
     * lookup failed. Duplicate uncached ids are each built again and end up under the same key.
     */
    suspend fun fetchProducts(productIds: List<String>): Map<String, HeliumAndroidProduct> {
        val results = mutableMapOf<String, HeliumAndroidProduct>()
        val remainingIds = productIds.toMutableList()

        for (productId in productIds) {
            val cached = productCache.getCachedProduct(productId)
            if (cached != null) {
                results[productId] = cached
                // removeAll drops every duplicate of a cached id, so none of them is queried
                // again.
                remainingIds.removeAll { it == productId }
            }
        }

        // If every id is cached, no Play query is made at all.
        if (remainingIds.isEmpty()) return results

        // All uncached ids go into one batched query with retries, rather than one query per id.
        val mappedIds = remainingIds.map { productIdMapper.toGoogleProductId(it) }
        val details = queryProductDetailsWithRetry(mappedIds)

        // Each id is resolved against the shared batch result, and each success is cached inside
        // buildProductResult.
        for (productId in remainingIds) {
            val lookupResult = buildProductResult(productId, details)
            when (lookupResult) {
                is Success -> results[productId] = lookupResult.product
                is RetryableError -> logger.info(
                    "Failed to fetch " + productId + " (temporary). " + lookupResult.reason
                )

                is NotFound -> logger.info(
                    "Failed to fetch " + productId + ". " + lookupResult.reason
                )

            }
        }

        return results
    }

    /**
     * The subscription query runs first, and a hit returns SUBS without querying in-app. Only list
     * emptiness is checked, so an error response on both queries also yields null.
     */
    suspend fun resolveProductType(purchase: Purchase): String? {
        if (billingClientManager.querySubscriptionDetails(purchase.products)
                .productDetails.isNotEmpty()
        ) return BillingClient.ProductType.SUBS
        if (billingClientManager.queryProductDetails(purchase.products)
                .productDetails.isNotEmpty()
        ) return BillingClient.ProductType.INAPP
        return null
    }

    suspend fun periodicSync() {
        while (true) RefreshCoroutine(this, 2).invoke()
    }

    suspend fun isSubscribed(autoRenew: Boolean): Boolean {
        // With force false, the ten-second skip never applies, so every call queries Play before
        // reading the cache.
        refreshEntitlements(false)
        val uniqueSubs = entitlementsCache.queryRecords(BillingClient.ProductType.SUBS)
        // With autoRenew true, any purchased subscription counts. With false, the subscription
        // must also be auto-renewing.
        return uniqueSubs.isNotEmpty() && uniqueSubs.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    (autoRenew || purchase.isAutoRenewing)
        }
    }

    suspend fun hasPurchases(): Boolean {
        refreshEntitlements(false)
        // A null type asks the cache for records of every type.
        val allPurchases = entitlementsCache.queryRecords(null)
        return allPurchases.isNotEmpty() && allPurchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        }
    }

    suspend fun isAnyProductOwned(productIds: List<String>): Boolean {
        refreshEntitlements(false)
        val uniquePurchases = entitlementsCache.queryRecords(null)
        return containsAnyOfProducts(uniquePurchases, productIds)
    }

    // The core's loader calls, answered from the same purchases and product lookups.
    override suspend fun hasAnyActiveSubscription(): Boolean = isSubscribed(true)

    override suspend fun hasAnyEntitlement(forceRefresh: Boolean): Boolean = hasPurchases()

    override fun getCachedEntitlementForProducts(productIds: List<String>): Boolean? =
        containsAnyOfProducts(entitlementsCache.queryRecords(null), productIds)

    override suspend fun hasEntitlementForProducts(productIds: List<String>): Boolean? = isAnyProductOwned(productIds)

    override suspend fun loadProducts(productIds: List<String>): Map<String, Any?> = fetchProducts(productIds)

    override fun setOnUserStateRefreshed(callback: () -> Unit) {
        onChanged = callback
    }

    private fun containsAnyOfProducts(
        purchases: List<CachedPurchaseRecord>,
        productIds: List<String>
    ): Boolean {
        // Caller ids are mapped first, because purchase.products holds Play ids.
        val mappedIds = productIds.map { productIdMapper.toGoogleProductId(it) }
        return purchases.isNotEmpty() && purchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.products.any { it in mappedIds }
        }
    }

    /**
     * Subscription details are requested for every id, and in-app details only for ids with no
     * subscription match. If all ids matched as subscriptions, the in-app call is skipped and
     * counted as OK.
     */
    private suspend fun queryProductDetails(productIds: List<String>): ProductDetailsQueryResult {
        return try {
            val subsResponse = billingClientManager.querySubscriptionDetails(productIds)
            val collectedDetails = ArrayList(subsResponse.productDetails)
            val inAppIds = productIds.filter { id ->
                collectedDetails.none { it.productId == id }
            }

            val inAppResponseCode = if (inAppIds.isNotEmpty()) {
                val inAppResponse = billingClientManager.queryProductDetails(inAppIds)
                collectedDetails.addAll(inAppResponse.productDetails)
                inAppResponse.responseCode
            } else {
                BillingClient.BillingResponseCode.OK
            }

            val subsCode = subsResponse.responseCode
            // Retryable codes take precedence so that the retry loop sees them; subs is checked
            // before in-app. For example, subs OK with in-app retryable gives the in-app code, and
            // a subs non-retryable error with in-app retryable also gives the in-app code.
            val resolvedCode = when {
                BillingResponseCodes.isRetryableResponseCode(subsCode) -> subsCode
                BillingResponseCodes.isRetryableResponseCode(inAppResponseCode) -> inAppResponseCode
                subsCode != BillingClient.BillingResponseCode.OK -> subsCode
                inAppResponseCode != BillingClient.BillingResponseCode.OK -> inAppResponseCode
                else -> BillingClient.BillingResponseCode.OK
            }

            ProductDetailsQueryResult(
                responseCode = resolvedCode,
                productDetails = collectedDetails
            )
        } catch (cancelled: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into an ERROR result.
            throw cancelled
        } catch (e: Exception) {
            logger.info("An exception occurred while trying to fetch products ${e.localizedMessage}")
            // Any other exception becomes ERROR with no details, which buildProductResult then
            // reports as a failure.
            ProductDetailsQueryResult(
                responseCode = BillingClient.BillingResponseCode.ERROR,
                productDetails = emptyList()
            )
        }
    }

    // With force set, skips the refresh if a full sync finished less than 10 seconds ago
    suspend fun refreshEntitlements(force: Boolean) {
        mutex.lock()
        // The finally makes sure the unlock follows the lock even after the early return or an
        // exception.
        try {
            val lastSync = lastSyncMillis
            // Example: lastSync is 1000 and now is 9000, so the difference of 8000 is under 10000
            // and the call returns without querying.
            if (force && lastSync != null && clock.invoke() - lastSync < 10000L) return

            // Both types are always queried, one after the other; a SUBS failure does not stop the
            // INAPP refresh.
            val subsRefreshed = refreshPurchasesByType(BillingClient.ProductType.SUBS)
            val inAppRefreshed = refreshPurchasesByType(BillingClient.ProductType.INAPP)

            // Partial success notifies onChanged but does not stamp lastSyncMillis, so the next
            // forced call queries again.
            if (subsRefreshed && inAppRefreshed) {
                lastSyncMillis = clock.invoke()
            }

            if (subsRefreshed || inAppRefreshed) {
                onChanged?.invoke()
            }
        } finally {
            mutex.unlock()
        }
    }

    private fun buildProductResult(
        productId: String,
        queryResult: ProductDetailsQueryResult
    ): ProductLookupResult {
        val mappedId = productIdMapper.toGoogleProductId(productId)
        val matchingDetails = queryResult.productDetails.filter { it.productId == mappedId }

        // With no matching details there are three outcomes: a retryable code gives
        // RetryableError, OK gives NotFound with the number of products returned, and any other
        // code gives NotFound with that code.
        if (matchingDetails.isEmpty()) {
            val responseCode = queryResult.responseCode
            if (BillingResponseCodes.isRetryableResponseCode(responseCode)) {
                return RetryableError(
                    reason = buildString {
                        append("Google Play query did not complete for ")
                        append("'")
                        append(mappedId)
                        append("' (Response Code: ")
                        append(responseCode)
                        append(").")
                    },
                    responseCode = responseCode
                )
            }
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                return NotFound(
                    reason = buildString {
                        append("Google Play returned no details for ")
                        append("'")
                        append(mappedId)
                        append("'. Products in response: ")
                        append(queryResult.productDetails.size)
                    }
                )
            }
            return NotFound(
                reason = buildString {
                    append("Google Play could not provide details for ")
                    append("'")
                    append(mappedId)
                    append("' (Response Code: ")
                    append(responseCode)
                    append(").")
                }
            )
        }

        // Product ids have the form "productId[:basePlanId[:offerId]]", or "productId[:offerId]" for in-app products
        val parsedProduct: HeliumProduct = run {
            // The first matching details' type decides the parsing. For INAPP, "coins:promo" gives
            // offer "promo" and any further parts are ignored. For SUBS, "pro:monthly:trial" fills
            // all three fields, and four or more parts keep the whole string as productId.
            val productType = matchingDetails.first().productType

            if (productType == BillingClient.ProductType.INAPP) {
                val parts = productId.split(":").map { it.trim() }
                HeliumProduct(
                    productId = parts.first(),
                    offerId = parts.getOrNull(1)
                )
            } else {
                val parts = productId.split(":").map { it.trim() }
                when (parts.size) {
                    1 -> HeliumProduct(
                        productId = parts[0]
                    )

                    2 -> HeliumProduct(
                        productId = parts[0],
                        basePlanId = parts[1]
                    )

                    3 -> HeliumProduct(
                        productId = parts[0],
                        basePlanId = parts[1],
                        offerId = parts[2]
                    )

                    else -> HeliumProduct(
                        productId = productId
                    )
                }
            }
        }

        var targetProductDetails: ProductDetails? = null
        var targetOfferId = parsedProduct.offerId

        // When neither a plan nor an offer was requested, the first matching details is taken
        // whatever its type.
        val supportsOfferSelection = parsedProduct.basePlanId != null ||
                parsedProduct.offerId != null

        for (details in matchingDetails) {
            val typeMatches = when (details.productType) {
                BillingClient.ProductType.INAPP -> {
                    // An in-app product matches with no requested offer, or when one of its one-time
                    // offers has the requested offer id.
                    if (parsedProduct.offerId == null) true
                    else details.oneTimePurchaseOfferDetailsList?.any { it.offerId == parsedProduct.offerId }
                        ?: false
                }

                BillingClient.ProductType.SUBS ->
                    FingerprintHelper.matchesSubscriptionOffer(
                        details,
                        parsedProduct.basePlanId,
                        parsedProduct.offerId
                    )

                else -> false
            }
            if (typeMatches || !supportsOfferSelection) {
                targetProductDetails = details
                break
            }
        }

        // Fallback that drops the offer: any INAPP matches, and SUBS must match the base plan
        // alone, then the first details is taken. Example: for "pro:monthly:gone" with no such
        // offer, the monthly plan's details are chosen and the offer is picked automatically
        // below.
        if (targetProductDetails == null) {
            for (details in matchingDetails) {
                val fallbackMatches = when (details.productType) {
                    BillingClient.ProductType.INAPP -> true
                    BillingClient.ProductType.SUBS ->
                        FingerprintHelper.matchesSubscriptionOffer(
                            details,
                            parsedProduct.basePlanId,
                            null
                        )

                    else -> false
                }
                if (fallbackMatches) {
                    targetProductDetails = details
                    break
                }
            }
            if (targetProductDetails == null) {
                targetProductDetails = matchingDetails.firstOrNull()
            }
            // Reset so that the automatic choice below replaces a requested offer that was not
            // found.
            targetOfferId = null
        }

        // No offer requested: prefer the longest free trial, then the cheapest paid offer, then the first one
        if (targetProductDetails != null && targetOfferId == null) {
            targetOfferId = when (targetProductDetails.productType) {
                // For in-app products, the offer id is the chosen details' one-time offer's.
                BillingClient.ProductType.INAPP ->
                    targetProductDetails.oneTimePurchaseOfferDetails?.offerId

                BillingClient.ProductType.SUBS -> {
                    val targetBasePlan = parsedProduct.basePlanId ?: null

                    // Without a base plan, targetOfferId stays null for subscriptions.
                    targetBasePlan?.let { basePlan ->
                        val subscriptionOffers = targetProductDetails!!.subscriptionOfferDetails?.filter {
                            it.basePlanId == basePlan
                        }

                        // Only offers on the base plan are considered. For example, with offers A
                        // (phase prices: 0, 999), B (499) and C (299), A wins. Without A, C wins,
                        // since it has the smallest first-phase price.
                        subscriptionOffers?.takeIf { it.isNotEmpty() }?.let { offers ->
                            val selectedOffer = offers
                                .filter { offer ->
                                    offer.pricingPhases.pricingPhaseList.any { phase ->
                                        phase.priceAmountMicros == 0L
                                    }
                                }
                                .maxByOrNull { offer ->
                                    val freePhase = offer.pricingPhases.pricingPhaseList.first { phase ->
                                        phase.priceAmountMicros == 0L
                                    }
                                    // Free offers are ranked by the length of their first free
                                    // phase's billing period.
                                    Period.parse(freePhase.billingPeriod).let { it.toTotalMonths() * 31 + it.days }
                                }
                                ?: offers
                                    .filter { offer ->
                                        offer.pricingPhases.pricingPhaseList.firstOrNull()?.let { phase ->
                                            phase.priceAmountMicros > 0L
                                        } ?: false
                                    }
                                    .minByOrNull { offer -> offer.pricingPhases.pricingPhaseList.first().priceAmountMicros }
                                ?: offers.firstOrNull()
                            // The chosen offer's id becomes targetOfferId; it stays null when no
                            // offer has the base plan.
                            selectedOffer?.offerId
                        }
                    }
                }

                else -> null
            }
        }

        if (targetProductDetails == null) {
            val availableCombinations = matchingDetails.flatMap { details ->
                details.subscriptionOfferDetails?.map { offer ->
                    "basePlanId=${offer.basePlanId}, offerId=${offer.offerId}"
                } ?: listOf("type=${details.productType}")
            }
            return NotFound(
                reason = buildString {
                    append("Product '")
                    append(mappedId)
                    append("' found but no matching plan/offer. Requested basePlanId=")
                    append(parsedProduct.basePlanId)
                    append(", offerId=")
                    append(parsedProduct.offerId)
                    append(". Available: ")
                    append(availableCombinations)
                }
            )
        }

        // basePlanId is the one requested, while offerId may be the one chosen automatically
        // above.
        val heliumProduct = HeliumAndroidProduct(
            productDetails = targetProductDetails,
            basePlanId = parsedProduct.basePlanId,
            offerId = targetOfferId
        )
        val currentTime = productCache.clock.invoke()
        // Stored under the caller's full id, so "pro:monthly" and "pro:yearly" are separate
        // entries sharing the same details.
        productCache.cache[productId] = ProductCacheEntry(heliumProduct, currentTime)
        return Success(heliumProduct)
    }

    private suspend fun refreshPurchasesByType(type: String): Boolean {
        return try {
            // Returns true only for an OK result. A non-OK code or any exception is logged and
            // returns false, which keeps lastSyncMillis from being stamped.
            val result = billingClientManager.queryPurchases(type)
            if (result.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                // Purchases not in the PURCHASED state are left out before the cache is written
                // for this type.
                val validPurchases = result.purchasesList
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                entitlementsCache.replacePurchases(validPurchases, type)
                true
            } else {
                logger.info(
                    "Could not query purchases ($type). Response: ${result.billingResult?.debugMessage}"
                )
                false
            }
        } catch (e: Exception) {
             logger.info(
                 "⚠️ Cached purchases failed for $type. ${e.localizedMessage}"
             )
            false
        }
    }
}
