package billing2

import android.app.Activity
import android.content.Context
import app.paywall.ActivityProvider
import app.paywall.PurchaseResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.velnelia.paywall.core.IdentityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger
import vd.BillingFlowParams
import vd.ProductDetails

/**
 * [PurchaseManager] is the concrete purchase controller. It delegates to:
 * 1. [BillingManager]: The shared billing client.
 * 2. [PurchaseFlowHandler]: To launch the purchase flow.
 * 3. [PurchaseProcessor]: To acknowledge purchases.
 * 4. [PurchaseRestorer]: For purchase restoration.
 *
 * @property activityProvider Provides the activity from which the purchase flow will be launched.
 * @property context The context used to obtain the billing client.
 * @property logger The logger for logging information.
 *
 */
public class PurchaseManager internal constructor(
    private val activityProvider: () -> ActivityProvider?,
    private val context: Context,
    internal val logger: Logger = Logger.getDefault(),
    internal val autoAcknowledge: Boolean = true,
    internal val productIds: Set<String>?,
    internal val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
) : PurchaseController, StoreDelegate {
    override val storeName: String = "h_playstore"

    /**
     * The activity is used both as the launch host and as the context, so this manager keeps a
     * reference to it.
     */
    public constructor(
        activity: Activity,
        logger: Logger = Logger.getDefault(),
        autoAcknowledge: Boolean = true,
        productIds: Set<String>? = null,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    ) : this(
        activityProvider = { ActivityProvider.from(activity) },
        context = activity,
        logger = logger,
        autoAcknowledge = autoAcknowledge,
        productIds = productIds,
        coroutineScope = coroutineScope
    )

    private val flowLauncher = PurchaseFlowHandler()

    /**
     * Created on first use. The processor and the restorer share this one billing manager, and the
     * restorer shares the coroutine scope.
     */
    private val storeClient: BillingManager by lazy { BillingManager.getInstance(context) }
    private val queryClient: PurchaseProcessor by lazy { PurchaseProcessorImpl(storeClient, productIds) }
    private val historyClient: PurchaseRestorer by lazy { PurchaseRestorerImpl(storeClient, logger, coroutineScope) }
    override var purchaseState: HeliumPurchaseInfo? = null
        private set

    /**
     * Launches the purchase flow for the given product and, if enabled, acknowledges the resulting purchases.
     *
     * @param productDetails The product to be purchased.
     * @param basePlanId The base plan of a subscription, if any.
     * @param offerId The offer to use, if any.
     */
    override suspend fun makePurchase(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        val offerToken = findOfferToken(productDetails, basePlanId, offerId)
        // Only subscriptions require an offer token; an in-app product with no matching token
        // still goes ahead, and its params are built without one.
        if (offerToken == null && productDetails.f() == BillingClient.ProductType.SUBS) {
            val message = "No offer token found for subscription product ${productDetails.e()}. Cannot proceed."
            logger.error(message)
            return PurchaseResult.Failure(IllegalStateException(message))
        }

        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.a().c(productDetails)
        if (offerToken != null) {
            productParamsBuilder.b(offerToken)
        }
        val productParams = productParamsBuilder.a()
        val flowParamsBuilder = BillingFlowParams.a().e(listOf(productParams))

        var accountId = IdentityManager.getInstance().getObfuscatedAccountId()
        val profileId = IdentityManager.getInstance().getObfuscatedProfileId()
        if (accountId == null && profileId == null) {
            accountId = IdentityManager.getInstance().getUserId()
        }
        if (accountId != null) {
            flowParamsBuilder.c(accountId)
        }
        if (profileId != null) {
            flowParamsBuilder.d(profileId)
        }
        val flowParams = flowParamsBuilder.a()

        // The activity is resolved only after the params are built. A missing provider or activity
        // returns a failure before any billing flow starts.
        val activity = activityProvider.invoke()?.getActivity()
            ?: return PurchaseResult.Failure(IllegalStateException("No activity available for purchase"))

        val outcome = flowLauncher.initiatePurchase(storeClient, activity, flowParams)
        val productType = productDetails.f()

        if (outcome is BillingOutcome.Purchased) {
            // The state is recorded for every Purchased outcome. If no returned purchase matches
            // this product, the purchase-derived fields stay null.
            val purchase = outcome.purchases.firstOrNull { it.d().contains(productDetails.e()) }
            purchaseState = HeliumPurchaseInfo(productDetails, basePlanId, offerId, purchase?.g(), purchase?.b())
        }
        // Acknowledgment finishes before this method returns, but its results never change the
        // returned PurchaseResult.
        if (outcome is BillingOutcome.Purchased && autoAcknowledge) {
            acknowledgePurchases(outcome.purchases, productType)
        }
        return outcome.toPurchaseResult()
    }

    /**
     * Restores previous purchases for the user.
     *
     * It queries both in-app purchases and active subscriptions.
     *
     * @return `true` if any active previous purchases were found and restored, `false` otherwise.
     */
    override suspend fun restorePurchases(): Boolean {
        logger.info("Attempting to restore purchases...")
        return try {
            // Both queries run at the same time on the shared scope. A failure in either one
            // reaches the catch below and yields false rather than a partial result.
            awaitAll(
                coroutineScope.async { historyClient.queryInAppPurchases() },
                coroutineScope.async { historyClient.querySubscriptions() }
            )
                .any { it }
                .also { found ->
                    if (found) logger.info("Restore successful. Found active purchases.")
                    else logger.info("Restore complete. No active purchases found.")
                }
        } catch (e: Exception) {
            logger.error("An exception occurred during restorePurchases ${e.localizedMessage}")
            false
        }
    }

    /**
     * Acknowledges a list of purchases, which is necessary for them to be processed by Google Play.
     *
     * @param purchases The list of Purchase objects to acknowledge.
     * @param productType The product type of the purchases.
     */
    private suspend fun acknowledgePurchases(
        purchases: List<Purchase>,
        productType: String,
    ) {
        logger.info("Going to try to acknowledged the purchase")
        // Only purchases in the PURCHASED state that fail the j() check are passed to the
        // processor; all others are skipped.
        val purchasedItems = purchases.filter { it.e() == Purchase.PurchaseState.PURCHASED && !it.j() }
        val acknowledged = purchasedItems.map { purchase ->
            coroutineScope.async { queryClient.handlePurchase(purchase, productType) }
        }.awaitAll()
        val acknowledgedCount = acknowledged.count { it is PurchaseEvent.Success }
        if (acknowledgedCount == purchases.size) {
            logger.info("Purchases acknowledged successfully!")
        } else {
            logger.info("${purchases.size - acknowledgedCount} purchases acknowledgment failed")
        }
    }

    private fun findOfferToken(
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): String? {
        // For in-app products, an offer with the requested offerId wins. Otherwise the token falls
        // back to productDetails.c()?.c(), which may be null.
        if (productDetails.f() == BillingClient.ProductType.INAPP) {
            productDetails.d()
                ?.firstOrNull { it.b() == offerId }
                ?.let { return it.c() }
            return productDetails.c()?.c()
        }

        val offers = productDetails.g() ?: return null
        // Matching order: both ids must match together; then offerId alone; then basePlanId alone;
        // with neither, the first offer is taken. No match, or no offers list, gives null.
        return when {
            basePlanId != null && offerId != null -> offers.firstOrNull {
                it.a() == basePlanId && offerId == it.c()
            }

            offerId != null -> offers.firstOrNull { it.c() == offerId }
            basePlanId != null -> offers.firstOrNull { it.a() == basePlanId }
            else -> offers.firstOrNull()
        }?.e()
    }

    private fun BillingOutcome.toPurchaseResult(): PurchaseResult {
        return when (this) {
            // Pending is returned as Pending, not as a failure, so callers can tell it apart from
            // an error.
            BillingOutcome.Pending -> PurchaseResult.Pending

            is BillingOutcome.Error -> {
                // Codes outside the table get generic text, but the numeric code is always kept in
                // the message.
                val description = describeResponseCode(this.code)
                PurchaseResult.Failure(IllegalStateException("Play Store billing failed: $description (Response Code: ${this.code})"))
            }

            is BillingOutcome.Purchased -> PurchaseResult.Success
        }
    }

    companion object {

        /**
         * Returns a descriptive string for a given Google Play Billing response code.
         * @param code The response code.
         * @return A user-friendly error message.
         */
        private fun describeResponseCode(code: Int): String {
            return when (code) {
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.USER_CANCELED -> "User Canceled"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service Unavailable"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing Unavailable"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item Unavailable"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer Error"
                BillingClient.BillingResponseCode.ERROR -> "Fatal Error"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item Already Owned"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item Not Owned"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service Disconnected"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Feature Not Supported"
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "Service Timeout"
                BillingClient.BillingResponseCode.NETWORK_ERROR -> "Network error"
                else -> "Unknown Billing Response Code"
            }
        }
    }
}
