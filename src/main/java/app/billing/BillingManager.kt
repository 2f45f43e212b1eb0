/*
 * Wraps a callback-based billing client in suspend functions for acknowledging, consuming,
 * querying, fetching a config string and launching the purchase flow. Every operation first awaits
 * ensureConnected, which returns at once when the client is ready and otherwise serializes
 * connection attempts behind connectionMutex. When connecting fails, operations return a fallback
 * (code -1, a null result or an empty list) instead of throwing. Callback APIs are bridged with
 * suspendCoroutine or suspendCancellableCoroutine on the IO dispatcher, while the purchase flow
 * runs on Main. Purchase updates reach the PurchaseRelay given to the client in init.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.velnelia.paywall.core.HeliumController
import billing2.QueryPurchasesResult
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import billing.BillingClient
import billing.BillingFlowParams
import billing.BillingResult
import billing.ProductDetailsResult
import billing.PurchasesResult
import billing.PurchasesUpdatedListener
import consume.ConsumeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.android.billingclient.api.AcknowledgePurchaseParams
import logging.Logger
import purchases.QueryPurchasesParams
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Singleton manager for Google Play Billing.
 */
class BillingManager(context: Context) {

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        fun getInstance(context: Context): BillingManager =
            instance ?: synchronized(this) { instance ?: BillingManager(context).also { instance = it } }

        /** The next getInstance makes a new manager. */
        fun reset() {
            instance = null
        }

        /**
         * The getter reads the SDK's logger on every access, so the companion never stores a
         * logger reference.
         */
        val logger: Logger
            get() = HeliumController.core.logger
    }
    private val billingClient: BillingClient
    private val configMutex = Mutex()
    private val connectionMutex = Mutex()
    /**
     * Volatile so the unlocked read in fetchBillingConfig sees a value written by another thread;
     * when non-null, that method returns it without touching the client.
     */
    @Volatile
    private var cachedConfig: String? = null
    /**
     * A copy-on-write list lets listeners be added or removed from any thread while an iteration
     * keeps working on its own snapshot.
     */
    val listeners = CopyOnWriteArrayList<PurchasesUpdatedListener>()

    init {
        // Using the application context keeps the client from holding on to a short-lived context
        // such as an Activity passed by the caller.
        val appContext: Context = context.applicationContext
        billingClient = BillingClient
            .newBuilder(appContext)
            .setListener(PurchaseRelay(this))
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .enableAutoServiceReconnection()
            .build()
    }

    /**
     * When the client cannot connect, a synthetic result with code -1 is returned, so callers
     * always get a BillingResult rather than an exception.
     */
    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
        if (!ensureConnected()) {
            return BillingResult.newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        return withContext(Dispatchers.IO) {
            // suspendCoroutine is not cancellable, so the caller waits until the callback fires,
            // and the callback must resume it exactly once, since a second resume throws
            // IllegalStateException.
            suspendCoroutine<BillingResult> { continuation ->
                billingClient.acknowledgePurchase(params) { billingResult ->
                    continuation.resume(billingResult)
                }
            }
        }
    }

    suspend fun consumePurchase(params: ConsumeParams): BillingResult {
        if (!ensureConnected()) {
            return BillingResult.newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        return withContext(Dispatchers.IO) {
            // Only the BillingResult is surfaced; the callback's second argument is dropped.
            suspendCoroutine<BillingResult> { continuation ->
                billingClient.consumeAsync(params) { billingResult, _ ->
                    continuation.resume(billingResult)
                }
            }
        }
    }

    /**
     * Ensure the BillingClient is connected, starting a connection if it is not.
     * Returns true if connected, false otherwise.
     */
    suspend fun ensureConnected(): Boolean {
        // Fast path without locking, so calls on a ready client never wait on the mutex.
        if (billingClient.isReady) return true
        return connectionMutex.withLock {
            // Checked again under the lock: if two coroutines call at once, the first connects
            // while the second waits, then sees isReady and returns true without a second
            // startConnection.
            if (billingClient.isReady) return@withLock true
            logger.debug("BillingClient not connected. Connecting...")
            // The mutex stays held for the whole suspension, so only one connection attempt is in
            // flight at a time.
            suspendCancellableCoroutine<Boolean> { continuation ->
                val resumed = AtomicBoolean(false)
                try {
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(result: BillingResult) {
                            if (resumed.compareAndSet(false, true)) continuation.resume(result.responseCode == BillingResponseCode.OK)
                        }
                        override fun onBillingServiceDisconnected() = logger.info("BillingClient service disconnected")
                    })
                } catch (e: Exception) {
                    // The same flag guards the listener, and this path resumes only if
                    // compareAndSet flips it from false to true, so the continuation is not
                    // resumed twice.
                    if (resumed.compareAndSet(false, true)) {
                        // a failing logger must not keep the continuation from resuming
                        try {
                            logger.info("BillingClient connection attempt failed: ${e.message}")
                        } catch (ignored: Throwable) {
                        }
                        // false makes every caller take its not-connected fallback.
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the client cannot connect or when building or scheduling the request
     * throws.
     */
    suspend fun fetchBillingConfig(): String? {
        cachedConfig?.let { return it }
        return configMutex.withLock {
            // Checked again under configMutex, so callers queued behind the first one return a
            // value already stored instead of issuing their own request.
            cachedConfig?.let { return@withLock it }
            // Ensure Google Play Billing is connected before proceeding
            val connected = ensureConnected()
            if (!connected) {
                logger.info("Could not get billing config: BillingClient not connected")
                return@withLock null
            }
            suspendCancellableCoroutine<String?> { continuation ->
                val resumed = AtomicBoolean(false)
                try {
                    billingClient.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { result, config ->
                        if (resumed.compareAndSet(false, true)) {
                            val value = config?.countryCode?.takeIf { result.responseCode == BillingResponseCode.OK }
                            if (value != null) cachedConfig = value
                            continuation.resume(value)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while building or scheduling the request resumes with null,
                    // unless the continuation was already resumed through the shared flag.
                    if (resumed.compareAndSet(false, true)) {
                        // a failing logger must not keep the continuation from resuming
                        try {
                            logger.info("Billing config request failed: ${e.message}")
                        } catch (ignored: Throwable) {
                        }
                        continuation.resume(null)
                    }
                }
            }
        }
    }

    /**
     * Launch the Google Play Billing purchase flow.
     * Returns the BillingResult from the launch attempt.
     */
    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Ensure connected before launching flow
        if (!ensureConnected()) {
            return BillingResult.newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient not connected")
                .build()
        }
        // Runs on the Main dispatcher because the flow is started from the given activity; the
        // returned result covers only the launch, not the purchase outcome.
        return withContext(Dispatchers.Main) {
            billingClient.launchBillingFlow(activity, params)
        }
    }

    /**
     * Query product details for the given in-app product IDs.
     * Returns a ProductDetailsQueryResult containing the billing response code
     * and the list of ProductDetails (never null; empty list if not available).
     */
    suspend fun queryProductDetails(productIds: List<String>): ProductDetailsQueryResult {
        // Ensure connection only at the time of query
        val connected = ensureConnected()
        if (!connected) {
            logger.info("Could not query in-app products: BillingClient not connected")
            return ProductDetailsQueryResult(-1, emptyList())
        }

        // Each id becomes one product entry typed "inapp"; the order of productIds is kept.
        val productList = productIds.map { id ->
            // Build a QueryProductDetailsParams.Product using the Billing helper
            QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("inapp").build()
        }

        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // The client call returns its result directly, so it is just moved onto the IO dispatcher.
        val result: ProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryParams)
        }

        val code = result.billingResult.responseCode
        // A null list becomes empty while the response code is kept, so an error with no list
        // yields (code, []).
        val details = result.productDetailsList ?: emptyList()
        return ProductDetailsQueryResult(code, details)
    }

    /**
     * Query purchases owned by the user for the given product type.
     * Returns the BillingResult response code and the list of Purchase objects.
     */
    suspend fun queryPurchases(productType: String?): QueryPurchasesResult {
        // Ensure connection only at the time of query
        val connected = ensureConnected()
        if (!connected) {
            logger.info("Could not query purchases ($productType): BillingClient not connected")
            // Unlike the other methods, this fallback carries a null BillingResult rather than a
            // code of -1.
            return QueryPurchasesResult(null, emptyList())
        }

        // The null check comes after the connection attempt, so a null type still triggers a
        // connection before the exception is thrown.
        if (productType == null) throw IllegalArgumentException("Product type must be set")

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        val result = withContext(Dispatchers.IO) {
            // The callback's two values are wrapped in one PurchasesResult so a single
            // continuation can carry both.
            suspendCoroutine<PurchasesResult> { continuation ->
                billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                    continuation.resume(PurchasesResult(billingResult, purchases))
                }
            }
        }

        val br = result.billingResult
        val purchases = result.purchasesList
        // The list is kept only for response code 0; any other code, for example 3, returns the
        // BillingResult with an empty list so the caller can still inspect the code.
        val safePurchases = if (br.responseCode == 0) purchases else emptyList()
        return QueryPurchasesResult(br, safePurchases)
    }

    /**
     * Query product details for subscription products.
     */
    suspend fun querySubscriptionDetails(productIds: List<String>): ProductDetailsQueryResult {
        // Same steps as queryProductDetails, except that each product is typed "subs".
        if (!ensureConnected()) {
            logger.info("Could not query subscription products: BillingClient not connected")
            return ProductDetailsQueryResult(-1, emptyList())
        }

        val productList = productIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("subs").build()
        }

        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        val result: ProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryParams)
        }

        val code = result.billingResult.responseCode
        // As above, a null details list becomes empty while the response code is passed through
        // unchanged.
        val details = result.productDetailsList ?: emptyList()
        return ProductDetailsQueryResult(code, details)
    }
}
