/*
 * Keeps an on-device record of Google Play purchases in step with Play and serves product details
 * with a chosen offer token. The class registers itself as a purchase listener on the
 * BillingManager: reported purchases go into an in-memory list at once and are written to the
 * PurchaseRecordCache by product type in the background. restoreCachedPurchases replaces the
 * cached SUBS and then INAPP records with a fresh Play query; the suspending entitlement checks
 * run it before reading the cache. Product details come from a concurrent map when present, else
 * from Play (SUBS first, then INAPP), matched to a base plan and offer through the PurchaseParser.
 */
package billing2

import billing.product.AndroidProductOffer
import billing.purchase.DefaultPurchaseParser
import billing.purchase.PurchaseParser
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.velnelia.paywall.delegate.CachedPurchaseRecord
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Combines live [BillingManager] purchase updates with the on-device [PurchaseRecordCache]
 * and loads product details through the [ProductLoader] API.
 */
class PurchaseRepository(
    private val billingClientManager: BillingManager,
    private val entitlementsCache: PurchaseRecordCache,
    private val logger: Logger = Logger.default(),
    private val productLoaderMapper: PurchaseParser = DefaultPurchaseParser(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
) : ProductLoader, PurchasesUpdatedListener {

    /**
     * Keyed by the id exactly as the caller passed it, before extractProductId, so ids differing
     * only in base plan or offer get separate entries; nothing shown here evicts them.
     */
    private val productDetailsCache = ConcurrentHashMap<String, AndroidProductOffer>()

    /**
     * Only purchases delivered through onPurchasesUpdated since construction, appended and never
     * cleared; a copy-on-write list lets findPurchase read while callbacks add.
     */
    private val purchases = CopyOnWriteArrayList<Purchase>()

    /**
     * Invoked after both cache replacements in restoreCachedPurchases succeed and after update
     * purchases are written to the cache, on a coroutineScope thread.
     */
    var restoreCallback: (() -> Unit)? = null

    init {
        // The initial sync runs in the background; the suspending entitlement checks below don't
        // wait for it because each runs its own sync first.
        billingClientManager.addListener(this)
        coroutineScope.launch { restoreCachedPurchases() }
    }

    /**
     * Counts SUBS records only; with allowExpired false a purchased record must also be
     * auto-renewing, so a cancelled but still purchased subscription counts only when allowExpired
     * is true.
     */
    override suspend fun hasActiveEntitlement(allowExpired: Boolean): Boolean {
        restoreCachedPurchases()
        val subscriptions = entitlementsCache.queryRecords(ProductType.SUBS)
        return subscriptions.any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && (allowExpired || it.isAutoRenewing)
        }
    }

    override suspend fun hasActiveSubscription(): Boolean {
        restoreCachedPurchases()

        // Unlike hasActiveEntitlement, this passes no product type to queryRecords and has no
        // auto-renewing condition.
        val subscriptions = entitlementsCache.queryRecords()
        if (subscriptions.isEmpty()) return false

        return subscriptions.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    /**
     * Same match as isEntitledTo, but re-syncs with Play first.
     */
    override suspend fun hasEntitledProducts(productIds: List<String>): Boolean {
        restoreCachedPurchases()

        val entitlements = entitlementsCache.queryRecords()

        return hasMatchingPurchase(entitlements, productIds)
    }

    /**
     * Returns a map holding only the ids that resolved; failed ids are neither returned nor
     * cached, so a later call queries them again.
     */
    override suspend fun fetchProductDetails(productIds: List<String>): Map<String, AndroidProductOffer?> {
        val resultWithLoading = mutableMapOf<String, AndroidProductOffer?>()
        // removeAll drops every copy of an id, so a duplicated cached id is not fetched.
        var unfetchedItemIds = productIds.toMutableList()

        // Use cached data if we have it
        productIds.forEach { productId ->
            try {
                if (productDetailsCache.containsKey(productId)) {
                    resultWithLoading[productId] = productDetailsCache.getValue(productId)
                    unfetchedItemIds.removeAll { it == productId }
                }
            } catch (e: Exception) {
                // A failed cache lookup leaves the product to be fetched
            }
        }

        // When every id was cached, no billing query is made.
        if (unfetchedItemIds.isEmpty()) return resultWithLoading

        // Converts caller ids to Play product ids for the query; two caller ids sharing a product
        // give the same Play id.
        val parsedUnfetchedItemIds = unfetchedItemIds.map { productLoaderMapper.extractProductId(it) }
        val billingData = loadProductDetails(parsedUnfetchedItemIds)

        // Each caller id is matched against details by its parsed id, so caller ids that share a
        // Play product all pick from the same details.
        unfetchedItemIds.forEach { productId ->
            val matchingItems = billingData.filter { it.productId == productLoaderMapper.extractProductId(productId) }

            if (matchingItems.isEmpty()) {
                logger.warn("Failed to fetch $productId.")
                return@forEach
            }

            // The first match only supplies the product type passed to toProduct.
            val productTypeItem = matchingItems.first()

            var productToReturn: ProductDetails? = null
            // toProduct yields the base plan and offer ids that the exact match below looks for.
            val product = productLoaderMapper.toProduct(productTypeItem.productType, productId)
            val basePlanId = product.basePlanId
            var offerId: String? = product.offerId

            // Try and find an exact match
            productToReturn = matchingItems.firstOrNull { productLoaderMapper.matchesPurchase(it, basePlanId, offerId) }

            // If we can't find an exact match, find the first one that this basePlan belongs to
            if (productToReturn == null) {
                // Without an exact match, takes the first details isEntitled accepts for the base
                // plan, else the first details; offerId is cleared so getOfferToken chooses the
                // token.
                productToReturn = matchingItems.firstOrNull { productLoaderMapper.isEntitled(it, basePlanId) } ?: matchingItems.firstOrNull()
                offerId = null
            }

            if (productToReturn == null) {
                logger.warn("Failed to fetch $productId (no product details).")
                return@forEach
            }

            // After an exact match the parsed offerId itself is stored as offerToken; otherwise
            // the token comes from getOfferToken.
            val productOffer = AndroidProductOffer(
                productDetails = productToReturn,
                basePlanId = basePlanId,
                offerToken = offerId ?: getOfferToken(productToReturn, basePlanId),
            )

            // Cache the data and add to loaded list
            productDetailsCache[productId] = productOffer
            resultWithLoading[productId] = productOffer
        }

        return resultWithLoading
    }

    override suspend fun getProductDetail(heliumProductId: String): AndroidProductOffer? {
        // Null when the id could not be resolved.
        return fetchProductDetails(listOf(heliumProductId))[heliumProductId]
    }

    override fun findPurchase(heliumProductId: String): Purchase? {
        val productId = productLoaderMapper.extractProductId(heliumProductId)
        // findLast returns the most recently reported purchase that lists the parsed product id.
        return purchases.findLast { it.products.contains(productId) }
    }

    /**
     * Reads the cache as it stands without a Play sync, so it can run outside a coroutine.
     */
    override fun isEntitledTo(productIds: List<String>): Boolean {
        val entitlements = entitlementsCache.queryRecords()
        return hasMatchingPurchase(entitlements, productIds)
    }

    /**
     * Product types other than INAPP and SUBS get no token.
     */
    private fun getOfferToken(productDetails: ProductDetails, basePlanId: String?): String? {
        return when (productDetails.productType) {
            BillingClient.ProductType.INAPP -> getOneTimeOfferToken(productDetails)
            BillingClient.ProductType.SUBS -> getSubscriptionOfferToken(productDetails, basePlanId)
            else -> null
        }
    }

    companion object {
        private fun getOneTimeOfferToken(productDetails: ProductDetails): String? {
            return productDetails.oneTimePurchaseOfferDetails?.offerToken
        }

        /**
         * Picks the offer of the base plan with the longest free trial, else the offer with a paid
         * first phase whose last phase is cheapest, else the first offer of the base plan.
         */
        private fun getSubscriptionOfferToken(productDetails: ProductDetails, basePlanId: String?): String? {
            // Subscription offers can be chosen only within a base plan, so no base plan means no
            // token.
            if (basePlanId == null) return null
            val offerDetails = productDetails.subscriptionOfferDetails?.filter {  it.basePlanId == basePlanId } ?: return null
            if (offerDetails.isEmpty()) return null

            // An offer counts as a free trial when any of its pricing phases costs 0 micros.
            val offersWithFreeTrial = offerDetails.filter { offer ->
                offer.pricingPhases.pricingPhaseList.any {
                    it.priceAmountMicros == 0L
                }
            }

            var offerToReturn: ProductDetails.SubscriptionOfferDetails? = offersWithFreeTrial.firstOrNull()
            if (offerToReturn != null && offersWithFreeTrial.size > 1) {
                // Keeps the offer whose first free phase lasts longest; ties keep the earlier
                // offer. Example: P7D (7 days) against P1M (30 days) selects the P1M offer.
                offersWithFreeTrial.drop(1).forEach { offer ->
                    val currentOfferLargestPhase = offerToReturn!!.pricingPhases.pricingPhaseList.first { it.priceAmountMicros == 0L }
                    val additionalOfferLargestPhase = offer.pricingPhases.pricingPhaseList.first { it.priceAmountMicros == 0L }

                    val currentDuration = billingPeriodToDays(currentOfferLargestPhase.billingPeriod)
                    val additionalOfferDuration = billingPeriodToDays(additionalOfferLargestPhase.billingPeriod)

                    if (currentDuration < additionalOfferDuration) {
                        offerToReturn = offer
                    }
                }
            }

            if (offerToReturn != null) {
                return offerToReturn!!.offerToken
            }

            // Offers whose first phase has a positive price.
            val offersWithIntroPricing = offerDetails.filter { offer ->
                offer.pricingPhases.pricingPhaseList.firstOrNull()?.let {
                    it.priceAmountMicros > 0L
                } ?: false
            }

            var cheapestOffer = offersWithIntroPricing.firstOrNull()
            if (cheapestOffer != null && offersWithIntroPricing.size > 1) {
                // Keeps the offer whose last pricing phase is cheapest; ties keep the earlier
                // offer. Example: 4990000 against 3990000 micros selects the second offer.
                offersWithIntroPricing.drop(1).forEach { offer ->
                    val currentPrice = cheapestOffer!!.pricingPhases.pricingPhaseList.last().priceAmountMicros
                    val additionalOfferPrice = offer.pricingPhases.pricingPhaseList.last().priceAmountMicros

                    if (currentPrice > additionalOfferPrice) {
                        cheapestOffer = offer
                    }
                }
            }

            if (cheapestOffer != null) {
                return cheapestOffer!!.offerToken
            }

            // Reached only when no offer has a free phase or a positive first price, for example
            // when every offer's phase list is empty.
            return offerDetails.firstOrNull()?.offerToken
        }

        /**
         * Approximates an ISO 8601 period in days, with a month as 30 and a year as 365: "P2W"
         * gives 14, "P1Y" gives 365. Input without a leading "P" gives 0, and so does a combined
         * period such as "P1Y2M", because "1Y2" fails toInt.
         */
        fun billingPeriodToDays(period: String): Int {
            if (!period.startsWith("P")) return 0
            val durationString = period.substring(1)
            return try {
                when {
                    durationString.endsWith("D") -> durationString.substringBefore("D").toInt()
                    durationString.endsWith("W") -> durationString.substringBefore("W").toInt() * 7
                    durationString.endsWith("M") -> durationString.substringBefore("M").toInt() * 30
                    durationString.endsWith("Y") -> durationString.substringBefore("Y").toInt() * 365
                    else -> 0
                }
            } catch (e: NumberFormatException) {
                0
            }
        }
    }

    /**
     * Queries for a set of products from Google Play billing.
     *
     * Prioritizes querying for SUBS type, then falls back to INAPP if needed.
     *
     * @param productIds List of product IDs to query for
     * @return List of [ProductDetails] matching the provided IDs
     * @see BillingManager.querySubsProducts
     * @see BillingManager.queryInAppProducts
     * @see BillingClient.ProductType.SUBS
     * @see BillingClient.ProductType.INAPP
     */

    private suspend fun loadProductDetails(productIds: List<String>): List<ProductDetails> {
        // Any exception gives an empty list, so fetchProductDetails then logs a failure for every
        // requested id.
        return try {
            val subProducts = billingClientManager.querySubsProducts(productIds)
            // Only ids not returned as subscriptions are queried as in-app products; the second
            // query is skipped when all were found.
            val newProductIds = productIds.filter { productId ->
                !subProducts.any { it.productId == productId }
            }
            val inAppProducts = mutableListOf<ProductDetails>()
            if (newProductIds.isNotEmpty()) {
                inAppProducts.addAll(billingClientManager.queryInAppProducts(newProductIds))
            }
            subProducts + inAppProducts
        } catch (e: Exception) {
            logger.warn("An exception occurred while trying to fetch products ${e.localizedMessage}")
            emptyList()
        }
    }

    /**
     * Only an OK response with a non-null list is handled; every other response code is ignored
     * here.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            val newPurchases = purchases.filterNotNull()
            // Added at once so findPurchase sees new purchases right away, while the cache writes
            // below run asynchronously.
            this.purchases.addAll(newPurchases)
            // Each purchase is typed by a details query and stored under that type; one neither
            // type recognises is skipped, and the callback runs once after all are handled.
            coroutineScope.launch {
                newPurchases.forEach { purchase ->
                    val purchaseType = getPurchaseType(purchase) ?: return@forEach
                    entitlementsCache.addPurchases(listOf(purchase), purchaseType)
                }
                restoreCallback?.invoke()
            }
            // Sync the cached purchases again after 30 seconds
            coroutineScope.launch {
                // 30000 ms later a full sync replaces the cached records with Play's current list.
                delay(30000)
                restoreCachedPurchases()
            }
        }
    }

    /**
     * SUBS is tried first for all of the purchase's products, so each call can make two billing
     * queries; null when neither query returns details.
     */
    suspend fun getPurchaseType(purchase: Purchase): String? {
        val products = purchase.products

        val resultList = billingClientManager.querySubsProducts(products)

        if (resultList.isNotEmpty()) {
            return ProductType.SUBS
        }

        val resultList2 = billingClientManager.queryInAppProducts(products)

        if (resultList2.isNotEmpty()) {
            return ProductType.INAPP
        }

        return null
    }

    /**
     * True when any record is PURCHASED and lists at least one of the parsed product ids.
     */
    private fun hasMatchingPurchase(
        allPurchases: List<CachedPurchaseRecord>,
        productIds: List<String>,
    ) : Boolean {
        val parsedProductIds = productIds.map { productLoaderMapper.extractProductId(it) }

        return allPurchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                (purchase.products.any { product -> parsedProductIds.contains(product) })
        }
    }

    private suspend fun queryPurchases(productType: String): List<Purchase> {
        val result = billingClientManager.queryPurchases(productType)

        // A missing or non-OK result is only logged; purchasesList is returned either way and
        // passed on to replacePurchases.
        if (result.billingResult == null || result.billingResult?.responseCode != BillingResponseCode.OK) {
            logger.warn("Could not query purchases. Response: ${result.billingResult?.debugMessage}")
        }

        return result.purchasesList
    }

    /**
     * Updates cached purchases stored on the device based on a query to Google Play.
     * Failures are logged, not thrown.
     */
    private suspend fun restoreCachedPurchases() {
        // SUBS is replaced before INAPP; if an earlier step throws, the later replacements and the
        // callback are skipped.
        try {
            val purchases = queryPurchases(ProductType.SUBS)
            entitlementsCache.replacePurchases(purchases, ProductType.SUBS)

            val purchases2 = queryPurchases(ProductType.INAPP)
            entitlementsCache.replacePurchases(purchases2, ProductType.INAPP)

            restoreCallback?.invoke()
        } catch (e: Exception) {
            logger.warn("⚠️ Cached purchases failed. ${e.localizedMessage}")
        }
    }
}
