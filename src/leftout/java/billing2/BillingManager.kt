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
import vd.b_2
import vd.c0_2
import vd.d0_2
import vd.d_2
import vd.g0_2
import vd.k_2
import vd.l_2
import vd.o_2
import vd.p_2
import vd.s_2
import vd.w_2

internal class BillingManager private constructor(context: Context) {

    /**
     * Iteration works on a snapshot, so handlers may add or remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArrayList<c0_2>()

    private val billingClient =
        d_2
            .h(context.applicationContext)
            .d(::onPurchasesUpdated)
            .c(w_2.c().b().c().a())
            .b()
            .a()

    private val logger: Logger
        get() = HeliumController.state.current().logger()

    /**
     * Two separate mutexes are needed because Mutex is not reentrant and fetchConfig calls
     * ensureConnected while holding configMutex.
     */
    private val connectMutex = Mutex()
    private val configMutex = Mutex()

    @Volatile private var cachedConfig: String? = null

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        for (handler in listeners) {
            // Each handler is isolated, so one throwing handler doesn't stop the rest from being
            // notified.
            try {
                handler.onPurchasesUpdated(billingResult, purchases)
            } catch (e: Exception) {
                logger.error("Exception in purchase handler: ${e.message}")
            }
        }
    }

    fun addListener(handler: c0_2) {
        // A handler that is already registered is not added again, so it is notified once per
        // update.
        listeners.addIfAbsent(handler)
    }

    fun removeListener(handler: c0_2) {
        listeners.remove(handler)
    }

    suspend fun ensureConnected(): Boolean {
        if (billingClient.f()) return true

        // A non-local return inside withLock still releases the lock.
        return connectMutex.withLock {
            // Checked again under the lock so callers that queued behind a connect attempt don't
            // start a second one.
            if (billingClient.f()) return true

            logger.info("BillingClient not connected. Connecting...")

            suspendCancellableCoroutine { cont ->
                billingClient.l(
                    object : l_2 {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // Skips callbacks that arrive after cancellation or after an earlier
                            // resume.
                            if (!cont.isActive) return

                            // A code of 0 counts as success; any other code resumes with false,
                            // and the caller gets no exception.
                            if (billingResult.c() == 0) {
                                logger.info("BillingClient connected successfully")
                                cont.resume(true)
                            } else {
                                logger.error("BillingClient connection failed: ${billingResult.a()}")
                                cont.resume(false)
                            }
                        }

                        override fun onBillingServiceDisconnected() {
                            logger.warn("BillingClient service disconnected")
                        }
                    },
                )
            }
        }
    }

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
                billingClient.d(
                    s_2.a().a(),
                ) { billingResult, config ->
                    if (!cont.isActive) return@d
                    if (billingResult.c() == 0 && config != null) {
                        val value = config.a()
                        // Only successful values are cached. A failure resumes null and leaves the
                        // cache empty, so the next call tries again.
                        cachedConfig = value
                        cont.resume(value)
                    } else {
                        logger.error("Failed to get billing config: ${billingResult.a()}")
                        cont.resume(null)
                    }
                }
            }
        }
    }

    suspend fun queryInAppProducts(productIds: List<String>): List<ProductDetails> {
        if (!ensureConnected()) {
            logger.error("Could not query in-app products: BillingClient not connected")
            return emptyList()
        }
        val productList =
            productIds.map { id ->
                d0_2.b_2
                    .a()
                    .b(id)
                    .c("inapp")
                    .a()
            }
        val params =
            d0_2
                .a()
                .b(productList)
                .a()
        val result =
            withContext(Dispatchers.IO) {
                k_2.g(billingClient, params)
            }
        // A null list becomes empty.
        return result.a() ?: emptyList()
    }

    suspend fun querySubsProducts(productIds: List<String>): List<ProductDetails> {
        if (!ensureConnected()) {
            logger.error("Could not query subscription products: BillingClient not connected")
            return emptyList()
        }
        val productList =
            productIds.map { id ->
                d0_2.b_2
                    .a()
                    .b(id)
                    .c("subs")
                    .a()
            }
        val params =
            d0_2
                .a()
                .b(productList)
                .a()
        val result =
            withContext(Dispatchers.IO) {
                k_2.g(billingClient, params)
            }
        return result.a() ?: emptyList()
    }

    suspend fun queryPurchases(productType: String): QueryPurchasesResult {
        if (!ensureConnected()) {
            logger.error("Could not query purchases ($productType): BillingClient not connected")
            return QueryPurchasesResult(null, emptyList())
        }
        val params =
            g0_2
                .a()
                .b(productType)
                .a()
        val result =
            withContext(Dispatchers.IO) {
                k_2.h(billingClient, params)
            }
        // The result is always returned so callers can see its code, but purchases are kept only
        // when the code is 0.
        return QueryPurchasesResult(
            result.a(),
            if (result.a().c() == 0) {
                result.b()
            } else {
                emptyList()
            },
        )
    }

    suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetailsParams: o_2,
    ): BillingResult {
        if (!ensureConnected()) {
            // A result with code -1 is built here, so callers always receive a BillingResult and
            // never an exception.
            return BillingResult
                .d()
                .d(-1)
                .b("BillingClient not connected")
                .a()
        }
        // This call takes the Activity and runs on the main dispatcher; the other client calls run
        // on IO.
        return withContext(Dispatchers.Main) {
            billingClient.g(activity, productDetailsParams)
        }
    }

    suspend fun acknowledgePurchase(
        params: b_2,
    ): BillingResult {
        if (!ensureConnected()) {
            return BillingResult
                .d()
                .d(-1)
                .b("BillingClient not connected")
                .a()
        }
        return withContext(Dispatchers.IO) {
            k_2.e(billingClient, params)
        }
    }

    suspend fun consumePurchase(
        params: p_2,
    ): BillingResult {
        if (!ensureConnected()) {
            return BillingResult
                .d()
                .d(-1)
                .b("BillingClient not connected")
                .a()
        }
        return withContext(Dispatchers.IO) {
            val result = k_2.f(billingClient, params)
            result.a()
        }
    }

    // -----------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------

    private fun reset() {
        // Pending handlers get code -1 with null purchases before they are dropped.
        if (listeners.isNotEmpty()) {
            val error =
                BillingResult
                    .d()
                    .d(-1)
                    .b("SDK reset")
                    .a()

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
        /**
         * Double-checked locking: only the first call's context is used, and later contexts are
         * ignored.
         */
        @Volatile
        private var instance: BillingManager? = null

        fun getOrCreate(context: Context): BillingManager =
            instance ?: synchronized(this) {
                instance ?: BillingManager(context).also { instance = it }
            }

        /**
         * Resets the existing instance but keeps it, so a later getOrCreate returns the same
         * object and billing client, with no listeners.
         */
        fun clear() {
            instance?.reset()
        }
    }
}
