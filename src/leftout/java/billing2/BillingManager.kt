/*
 * Wraps one shared Play Billing client for the process: the companion builds a single instance,
 * every public suspend operation first calls ensureConnected, and then it runs the matching client
 * call on the IO or Main dispatcher. When the connection fails, the calls do not throw; they
 * return an empty list, null, or a built result with code -1. Purchase updates from the client go
 * out to each registered listener. clear() sends those listeners an "SDK reset" error and drops
 * them, but the instance, its client and the cached country code stay in place.
 */
package billing2

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.velnelia.paywall.core.HeliumController
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

/**
 * The constructor is private, so instances come only from getOrCreate. Only the context from the
 * first call is used; contexts passed on later calls are ignored.
 */
internal class BillingManager private constructor(context: Context) {

    /**
     * Copy-on-write lets onPurchasesUpdated and reset iterate over a snapshot while other threads
     * add or remove handlers.
     */
    private val listeners = CopyOnWriteArrayList<PurchasesUpdatedListener>()

    /**
     * The application context is used so the long-lived client never holds an Activity. Pending
     * purchases are enabled for one-time products and prepaid plans, and the client reconnects to
     * the service on its own.
     */
    private val billingClient =
        BillingClient
            .newBuilder(context.applicationContext)
            .setListener(::onPurchasesUpdated)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
            .enableAutoServiceReconnection()
            .build()

    /**
     * This is read on every use rather than stored, so each message goes to whichever logger the
     * controller state holds at that moment.
     */
    private val logger: Logger
        get() = HeliumController.state.current().logger()

    /**
     * There are two separate locks because kotlinx Mutex is not reentrant. fetchConfig holds
     * configMutex while it calls ensureConnected, which takes connectMutex; a single shared mutex
     * would suspend that coroutine forever.
     */
    private val connectMutex = Mutex()
    private val configMutex = Mutex()

    /**
     * The field is volatile so the lock-free fast path in fetchConfig sees a value written from
     * the billing callback thread. Null means not fetched yet or failed, and failures are not
     * cached, so the next call retries.
     */
    @Volatile private var cachedConfig: String? = null

    /**
     * Each handler is isolated by its own try/catch, so one throwing handler cannot stop the later
     * ones from seeing the update.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        for (handler in listeners) {
            try {
                handler.onPurchasesUpdated(billingResult, purchases)
            } catch (e: Exception) {
                logger.error("Exception in purchase handler: ${e.message}")
            }
        }
    }

    /**
     * With addIfAbsent, registering the same handler twice still gives it only one callback per
     * update.
     */
    fun addListener(handler: PurchasesUpdatedListener) {
        listeners.addIfAbsent(handler)
    }

    fun removeListener(handler: PurchasesUpdatedListener) {
        listeners.remove(handler)
    }

    /**
     * Once the client is ready, this returns without locking. The second check inside the lock
     * covers a connection that another caller finished while this one waited. The `return true`
     * inside withLock leaves the whole function, and the lock is still released.
     */
    suspend fun ensureConnected(): Boolean {
        if (billingClient.isReady) return true

        return connectMutex.withLock {
            if (billingClient.isReady) return true

            logger.info("BillingClient not connected. Connecting...")

            suspendCancellableCoroutine { cont ->
                billingClient.startConnection(
                    object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // If the caller was cancelled, resuming is skipped, since the
                            // continuation can no longer take a value.
                            if (!cont.isActive) return

                            // Code 0 is BillingResponseCode.OK; any other code resolves the
                            // suspended call with false instead of an exception.
                            if (billingResult.responseCode == 0) {
                                logger.info("BillingClient connected successfully")
                                cont.resume(true)
                            } else {
                                logger.error("BillingClient connection failed: ${billingResult.debugMessage}")
                                cont.resume(false)
                            }
                        }

                        // This handler only logs and never resumes the continuation, so the
                        // waiting coroutine completes only through onBillingSetupFinished.
                        override fun onBillingServiceDisconnected() {
                            logger.warn("BillingClient service disconnected")
                        }
                    },
                )
            }
        }
    }

    /**
     * Despite the name, only the country code string from the billing config is returned and
     * cached. If the connection fails, the method returns null without caching anything.
     */
    suspend fun fetchConfig(): String? {
        cachedConfig?.let { return it }

        return configMutex.withLock {
            // Double check after acquiring the lock
            cachedConfig?.let { return it }

            if (!ensureConnected()) {
                logger.error("Could not get billing config: BillingClient not connected")
                return null
            }

            suspendCancellableCoroutine { cont ->
                billingClient.getBillingConfigAsync(
                    GetBillingConfigParams.newBuilder().build(),
                ) { billingResult, config ->
                    if (!cont.isActive) return@getBillingConfigAsync
                    // Both a 0 code and a non-null config are required. Otherwise the result is
                    // null, and later calls will ask again.
                    if (billingResult.responseCode == 0 && config != null) {
                        val value = config.countryCode
                        cachedConfig = value
                        cont.resume(value)
                    } else {
                        logger.error("Failed to get billing config: ${billingResult.debugMessage}")
                        cont.resume(null)
                    }
                }
            }
        }
    }

    /**
     * The response code is not checked here, so a failed query and a query with no matching IDs
     * both yield an empty list.
     */
    suspend fun queryInAppProducts(productIds: List<String>): List<ProductDetails> {
        if (!ensureConnected()) {
            logger.error("Could not query in-app products: BillingClient not connected")
            return emptyList()
        }
        val productList =
            productIds.map { id ->
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(id)
                    .setProductType("inapp")
                    .build()
            }
        val params =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(productList)
                .build()
        val result =
            withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(params)
            }
        return result.productDetailsList ?: emptyList()
    }

    /**
     * This mirrors queryInAppProducts but tags every ID with type "subs", the value of
     * BillingClient.ProductType.SUBS.
     */
    suspend fun querySubsProducts(productIds: List<String>): List<ProductDetails> {
        if (!ensureConnected()) {
            logger.error("Could not query subscription products: BillingClient not connected")
            return emptyList()
        }
        val productList =
            productIds.map { id ->
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(id)
                    .setProductType("subs")
                    .build()
            }
        val params =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(productList)
                .build()
        val result =
            withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(params)
            }
        return result.productDetailsList ?: emptyList()
    }

    /**
     * A null billingResult marks a connection failure. A non-OK billingResult with an empty list
     * marks a failed query. That lets callers tell the two apart.
     */
    suspend fun queryPurchases(productType: String): QueryPurchasesResult {
        if (!ensureConnected()) {
            logger.error("Could not query purchases ($productType): BillingClient not connected")
            return QueryPurchasesResult(null, emptyList())
        }
        val params =
            QueryPurchasesParams
                .newBuilder()
                .setProductType(productType)
                .build()
        val result =
            withContext(Dispatchers.IO) {
                billingClient.queryPurchasesAsync(params)
            }
        return QueryPurchasesResult(
            result.billingResult,
            if (result.billingResult.responseCode == 0) {
                result.purchasesList
            } else {
                emptyList()
            },
        )
    }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetailsParams: BillingFlowParams,
    ): BillingResult {
        if (!ensureConnected()) {
            // -1 is BillingResponseCode.SERVICE_DISCONNECTED, so callers can treat this built
            // result like a real disconnect from the client.
            return BillingResult
                .newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        // The flow is launched on the main dispatcher because it starts UI on the activity. The
        // returned result only reports whether the flow started; the purchase outcome comes later
        // through onPurchasesUpdated and the listeners.
        return withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, productDetailsParams)
        }
    }

    suspend fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
    ): BillingResult {
        if (!ensureConnected()) {
            return BillingResult
                .newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        // The suspend acknowledgePurchase extension returns the BillingResult itself, which is
        // passed straight through.
        return withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(params)
        }
    }

    suspend fun consumePurchase(
        params: ConsumeParams,
    ): BillingResult {
        if (!ensureConnected()) {
            return BillingResult
                .newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        return withContext(Dispatchers.IO) {
            val result = billingClient.consumePurchase(params)
            // Only the status is returned; the purchase token that the consume result also carries
            // is dropped.
            result.billingResult
        }
    }

    // -----------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------

    private fun reset() {
        // Every handler still registered gets a -1 "SDK reset" result with null purchases, so
        // anything waiting on a purchase update is released before the list is emptied.
        if (listeners.isNotEmpty()) {
            val error =
                BillingResult
                    .newBuilder()
                    .setResponseCode(-1)
                    .setDebugMessage("SDK reset")
                    .build()

            for (handler in listeners) {
                try {
                    handler.onPurchasesUpdated(error, null)
                } catch (e: Exception) {
                    logger.error("Exception notifying handler during reset: ${e.message}")
                }
            }
        }
        listeners.clear()
    }

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /**
         * This is double-checked locking: the volatile read skips synchronization once the
         * instance exists, and the second check inside the lock stops two threads from each
         * building one.
         */
        fun getOrCreate(context: Context): BillingManager =
            instance ?: synchronized(this) {
                instance ?: BillingManager(context).also { instance = it }
            }

        /**
         * clear() does not null the instance. A later getOrCreate returns the same manager, with
         * no listeners but the same client and cached config.
         */
        fun clear() {
            instance?.reset()
        }
    }
}
