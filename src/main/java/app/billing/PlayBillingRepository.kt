/*
 * Runs Google Play purchases for one product and a chosen base plan or offer, turns each billing
 * outcome into a paywall result, restores earlier purchases and acknowledges new ones. A purchase
 * goes from launchPurchaseFlow to launchBillingFlow, which picks an offer token, builds the flow
 * params and hands them to purchaseCoordinator with the lazily created billingClientManager. A
 * DEVELOPER_ERROR raised at launch gets one retry with product details fetched again through
 * refetchProductDetails. A successful purchase overwrites the shared lastPurchase field and then
 * acknowledges the returned purchases. A restore queries in-app and subscription purchases at the
 * same time.
 */
package app.billing

import logging.Logger
import app.paywall.ActivityProvider
import app.paywall.Cancelled
import app.paywall.FailedResult
import app.paywall.PaywallBase
import app.paywall.Success
import com.velnelia.paywall.core.IdentityManager
import billing2.PurchaseInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import billing.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import paywall.event.PaywallEvent
import java.util.concurrent.CancellationException

/**
 * Repository for Google Play Billing operations.
 */
class PlayBillingRepository(
    private val activityProvider: () -> ActivityProvider?,
    internal val logger: Logger,
    internal val retryCodes: Set<String>?,
    internal val coroutineScope: CoroutineScope,
) : PurchaseCacheStore {

    override fun getStoreName(): String = "h_playstore"

    /**
     * The lazy delegate defers the call until first use, which comes after construction, so
     * billingClientManagerProvider declared below is already initialized when it runs.
     */
    internal val billingClientManager: BillingClientManager by lazy { LazyProvider(this, 0).invoke() as BillingClientManager }
    internal val lazyClientHelper = lazy { LazyProvider(this, 1).invoke() as PurchaseRestorer }
    private val purchaseHandler by lazy { LazyProvider(this, 2).invoke() as PurchaseHandler }

    internal val billingClientManagerProvider = {
        BillingClientManager.getInstance(activityProvider()!!.activity!!)
    }

    /**
     * Is handed billingClientManager and the built params on every launch, and returns the raw
     * store outcome that launchPurchaseFlow maps.
     */
    private val purchaseCoordinator = PurchaseFlow()

    /**
     * Holds the most recent successful purchase details.
     */
    var lastPurchase: PurchaseInfo? = null
        private set

    /**
     * Launches the Google Play billing flow for the specified product and base plan/offer combination.
     */
    suspend fun launchPurchaseFlow(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?,
    ): PaywallBase {

        // Without an activity the method returns a FailedResult before any offer lookup or billing
        // call.
        val activity = activityProvider()?.activity
            ?: return FailedResult(IllegalStateException("No activity available for purchase"))

        // This is a var because a successful retry swaps in the refreshed details, so the recorded
        // purchase and the acknowledgement use the product that was actually bought.
        var currentProductDetails = productDetails

        // Build flow params (returns null if no matching offer token is found for a subscription)
        val firstAttempt = launchBillingFlow(
            productDetails = currentProductDetails,
            basePlanId = basePlanId,
            offerId = offerId,
            activity = activity,
        )

        // A null here only comes from launchBillingFlow finding no offer token for a subscription,
        // so nothing was launched.
        if (firstAttempt == null) {
            val msg = "No offer token found for subscription product ${currentProductDetails.productId}. Cannot proceed."
            logger.error(msg)
            return FailedResult(IllegalStateException(msg))
        }

        // Only a Failure with fromLaunch set and DEVELOPER_ERROR is retried, and only once. If the
        // refetch or the relaunch yields null, the first failure is kept, and
        // currentProductDetails changes only when the relaunch returned a response.
        val purchaseResponse = when {
            // On non-billing failures, or billing success, return first attempt
            firstAttempt !is Failure || !firstAttempt.fromLaunch -> firstAttempt

            // On DEVELOPER_ERROR (5), attempt one refetch + relaunch
            firstAttempt.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                logger.warn("Purchase failed with DEVELOPER_ERROR; refetching product details and relaunching once.")
                refetchProductDetails(currentProductDetails.productId, currentProductDetails.productType)
                    ?.let { refreshed ->
                        launchBillingFlow(refreshed, basePlanId, offerId, activity)
                            ?.let { retried -> currentProductDetails = refreshed; retried }
                    } ?: firstAttempt
            }

            // On any other billing failure, return first attempt
            else -> firstAttempt
        }

        return when (purchaseResponse) {
            // Successful purchase: record lastPurchase, acknowledge if needed, return Success
            is Purchased -> {
                // Picks the first purchase listing this product id; if none matches, orderId and
                // purchaseToken stay null but the result is still Success.
                val purchase = purchaseResponse.purchases.firstOrNull { purchase ->
                    purchase.products.contains(currentProductDetails.productId)
                }
                lastPurchase = PurchaseInfo(
                    productDetails = currentProductDetails,
                    basePlanId = basePlanId,
                    offerId = offerId,
                    orderId = purchase?.orderId,
                    purchaseToken = purchase?.purchaseToken,
                )
                // Every purchase in the response is passed, not only the matched one, all with
                // this product's type.
                if (acknowledgePurchases) acknowledgePurchases(
                    purchaseResponse.purchases,
                    currentProductDetails.productType
                )
                Success
            }

            // User canceled purchase
            UserCancelled -> Cancelled

            // Attempted purchase already in progress
            AlreadyInProgress -> FailedResult(IllegalStateException("Play Store billing failed: a purchase is already in progress"))

            // Other failures
            is Failure -> {
                val code = purchaseResponse.responseCode
                // A blank or null debug message adds nothing; otherwise it is appended after a
                // dash.
                val message = purchaseResponse.debugMessage?.takeIf { it.isNotBlank() }?.let { " — $it" } ?: ""
                // For example, code NETWORK_ERROR with debug message "timeout" yields "Play Store
                // billing failed: Network error (Response Code: 12) — timeout", and an unlisted
                // code gets the unknown title.
                val title = when (code) {
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Feature Not Supported"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service Disconnected"
                    BillingClient.BillingResponseCode.OK -> "OK"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "User Canceled"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service Unavailable"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing Unavailable"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item Unavailable"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer Error"
                    BillingClient.BillingResponseCode.ERROR -> "Fatal Error"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item Already Owned"
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item Not Owned"
                    BillingClient.BillingResponseCode.NETWORK_ERROR -> "Network error"
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "Service Timeout"
                    else -> "Unknown Billing Response Code"
                }
                FailedResult(
                    IllegalStateException("Play Store billing failed: $title (Response Code: $code)$message")
                )
            }
        }
    }

    /**
     * Handles restoring previous purchases from Google Play.
     */
    private suspend fun doRestorePurchases(): Boolean {
        val placementId = ""

        // run only makes the scope the receiver, so both async queries start in coroutineScope and
        // this call suspends until awaitAll has both answers.
        val hasActiveEntitlements = coroutineScope.run {
            logger.info("Attempting to restore purchases$placementId...")
            try {
                // The restore reports true if either product type reports an active purchase. An
                // exception from either query is logged, and the result becomes false.
                awaitAll(
                    async { queryBillingClient(BillingClient.ProductType.INAPP) },
                    async { queryBillingClient(BillingClient.ProductType.SUBS) }
                ).any { it }.also { found ->
                    if (found) logger.info("Restore successful. Found active purchases.")
                    else logger.info("Restore complete. No active purchases found.")
                }
            } catch (e: Exception) {
                logger.error("An exception occurred during restorePurchases ${e.localizedMessage}")
                false
            }
        }

        return hasActiveEntitlements
    }

    /**
     * Delegates to doRestorePurchases, so callers get false rather than an exception on query
     * failure.
     */
    override suspend fun loadPurchases(): Boolean {
        return doRestorePurchases()
    }

    /**
     * Property for controlling automatic acknowledgment of purchases.
     */
    private val acknowledgePurchases: Boolean = true

    override fun onEvent(event: PaywallEvent) {
        // No-op for Play Store
    }

    private suspend fun acknowledgePurchases(purchases: ArrayList<Purchase>, productType: String) {
        logger.info("Going to try to acknowledge the purchase")
        // Each eligible purchase is acknowledged in its own async block in coroutineScope, and
        // awaitAll waits for all of them before logging.
        coroutineScope.run {
            // Pending or already acknowledged purchases are skipped, so they count neither as
            // successes nor failures.
            val deferreds = purchases.filter { purchase ->
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                        !purchase.isAcknowledged
            }.map { purchase -> async { purchase.acknowledge(productType) } }

            val results = deferreds.awaitAll()
            // Only BlockStyleDefault results count as successes. With 3 eligible purchases and 1
            // such result the log reads "2 purchases acknowledgment failed". With no eligible
            // purchases, 0 equals 0 and the success message is logged.
            val successCount = results.count { it is BlockStyleDefault }

            val msg = if (successCount == deferreds.size) {
                "Purchases acknowledged successfully!"
            } else {
                "${deferreds.size - successCount} purchases acknowledgment failed"
            }

            logger.info(msg)
        }
    }

    private suspend fun queryBillingClient(productType: String): Boolean =
        EntitlementLoader(if (productType == BillingClient.ProductType.SUBS) 0 else 1, this).load() as Boolean

    // Consumable in-app products (those named in retryCodes) are consumed, every other purchase is acknowledged.
    private suspend fun Purchase.acknowledge(productType: String): Any =
        if (productType == BillingClient.ProductType.INAPP && products.any { it in retryCodes.orEmpty() }) purchaseHandler.consumePurchase(this)
        else purchaseHandler.acknowledgePurchase(this)

    override fun savePurchaseId(productId: String) {
        // No-op for Play Store
    }

    override suspend fun findPurchase(productId: String): FailedResult {
        return FailedResult(UnsupportedOperationException("makePurchaseByProductId not implemented"))
    }

    /**
     * Returns null only for a subscription with no matching offer token; otherwise it returns
     * whatever purchaseCoordinator reports.
     */
    private suspend fun launchBillingFlow(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?,
        activity: android.app.Activity,
    ): PurchaseStoreBase? {

        // Find the appropriate offer token
        val offerToken = if (productDetails.productType == BillingClient.ProductType.INAPP) {
            // For in-app products, find offer by ID or use default
            productDetails.oneTimePurchaseOfferDetailsList?.find { it.offerId == offerId }?.offerToken
                ?: productDetails.oneTimePurchaseOfferDetails?.offerToken
        } else {
            // For subscriptions, find offer token by base plan and offer ID
            val selectedOffer = productDetails.subscriptionOfferDetails?.find { offer ->
                when {
                    // The first offer in list order that satisfies the most specific rule is
                    // taken: with basePlanId "monthly" and no offerId, any offer on that base plan
                    // matches; with neither id, the first offer matches.
                    basePlanId != null && offerId != null ->
                        basePlanId == offer.basePlanId && offerId == offer.offerId

                    offerId != null -> offerId == offer.offerId

                    basePlanId != null -> basePlanId == offer.basePlanId

                    else -> true // Use first available offer
                }
            }
            selectedOffer?.offerToken

        }

        // In-app products may continue without a token, but a subscription cannot, so null tells
        // the caller nothing was launched.
        if (offerToken == null && productDetails.productType == BillingClient.ProductType.SUBS) return null

        // Build billing flow params
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply {
                // The token is set only when found, which leaves the in-app no-token case to the
                // builder's defaults.
                if (offerToken != null) setOfferToken(offerToken)
            }
            .build()

        val billingParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .apply {
                IdentityManager.getOrCreateInstance().persistentUserId.let { uid ->
                    setObfuscatedAccountId(uid)
                }
            }
            .build()


        return purchaseCoordinator.launchPurchaseFlow(
            billingClient = billingClientManager,
            activity = activity,
            params = billingParams
        ) as PurchaseStoreBase
    }

    override suspend fun fetchPurchaseRecord(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PaywallBase {
        // Delegates directly, so the store interface gets the same retry and result mapping.
        return launchPurchaseFlow(
            productDetails = productDetails,
            basePlanId = basePlanId,
            offerId = offerId
        )
    }

    /**
     * Fetches a fresh [ProductDetails] instance from Google Play for the
     * provided [productId] / [productType]. Returns `null` when the SKU can
     * no longer be found or the fetch fails.
     */
    private suspend fun refetchProductDetails(
        productId: String,
        productType: String,
    ): ProductDetails? {
        return try {
            // The details are queried for the product's type, and the returned list is then searched
            // for the exact product id, giving null if the SKU is absent.
            val productQueryResult: ProductDetailsQueryResult =
                if (productType == BillingClient.ProductType.SUBS) billingClientManager.querySubscriptionDetails(listOf(productId))
                else billingClientManager.queryProductDetails(listOf(productId))
            productQueryResult.productDetails.firstOrNull { it.productId == productId }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and becomes null, which makes launchPurchaseFlow keep
            // the original DEVELOPER_ERROR result.
            logger.error("Failed to refetch product details for $productId. ${e.localizedMessage}")
            null
        }
    }
}
