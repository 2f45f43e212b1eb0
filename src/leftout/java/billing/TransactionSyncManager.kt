package billing

import analytics.AnalyticsFactory
import android.content.Context
import android.content.SharedPreferences
import billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.PaywallCore
import com.velnelia.paywall.core.transaction.SyncedTransactionData
import datetime.DateTimeParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import logging.Logger
import purchases.PurchaseUpdateListener

/**
 * Listens for purchase updates and syncs purchased transactions, remembering which ones were already synced.
 */
class TransactionSyncManager(
    private val cache: TransactionTracker,
    private val prefs: SharedPreferences,
    private val billingClientManager: BillingManager,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
) : PurchaseUpdateListener {

    private val syncMutex = Mutex()

    /**
     * Declared before the init block, so the map is loaded from prefs before the initial sync
     * reads it.
     */
    private var syncedIds = loadSyncedIds()

    init {
        // Register to receive purchase updates
        billingClientManager.addListener(this)

        // Do an initial sync of any unsynced purchases
        scope.launch {
            // Runs on scope, so construction does not wait for the billing queries.
            syncPurchases()
        }
    }

    fun getLogger(): Logger {
        return PaywallCore.state.getServices().getLogger()
    }

    /**
     * Syncs all unsynced transactions.
     * Queries both subscriptions and in-app purchases and submits them together.
     */
    private suspend fun syncPurchases() {
        // 2 × 365 days in ms is 63,072,000,000. Leap days are ignored, and saveSyncedIds uses the
        // same window.
        val twoYearsAgo = System.currentTimeMillis() - (2L * 365 * 24 * 60 * 60 * 1000)

        // Query subscriptions
        val subPurchases = billingClientManager.queryPurchases(BillingClient.ProductType.SUBS)
        // A purchase with no orderId is never selected, so it is never submitted or recorded.
        val unsyncedSubPurchases = subPurchases.purchasesList.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            purchase.purchaseTime >= twoYearsAgo &&
            purchase.orderId?.let { transactionId ->
                syncMutex.withLock { !syncedIds.contains(transactionId) }
            } ?: false
        }

        // Query in-app purchases
        val inAppPurchases = billingClientManager.queryPurchases(BillingClient.ProductType.INAPP)
        val unsyncedInAppPurchases = inAppPurchases.purchasesList.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            purchase.purchaseTime >= twoYearsAgo &&
            purchase.orderId?.let { transactionId ->
                syncMutex.withLock { !syncedIds.contains(transactionId) }
            } ?: false
        }

        // Subscriptions come first in the combined list, and both kinds go out in one submit.
        val unsyncedPurchases = unsyncedSubPurchases + unsyncedInAppPurchases
        if (unsyncedPurchases.isNotEmpty()) {
            submitPurchases(unsyncedPurchases)
        }
    }

    /**
     * Loads synced transaction IDs from SharedPreferences using kotlinx.serialization.
     */
    private fun loadSyncedIds(): MutableMap<String, Long> {
        // This key must match the one written in saveSyncedIds.
        val jsonString = prefs.getString("syncedTransactionIds", null)
        if (jsonString != null) {
            try {
                // If the JSON is corrupt, the error is logged and an empty map is used. Every
                // purchase in the two-year window then counts as unsynced again.
                return Json.decodeFromString(SyncedTransactionData.serializer(), jsonString).ids
                    .toMutableMap()
            } catch (e: Exception) {
                getLogger().error("Failed to load synced transaction IDs: ${e.message}")
            }
        }
        return mutableMapOf()
    }

    /**
     * Uploads given purchases if not already uploaded.
     */
    private suspend fun uploadUnsynced(purchases: List<Purchase>) {
        // The filter runs under the lock because submitPurchases replaces syncedIds while holding
        // it.
        val unsyncedPurchases = syncMutex.withLock {
            purchases.filter { purchase ->
                purchase.orderId?.let { transactionId ->
                    !syncedIds.contains(transactionId)
                } ?: false
            }
        }

        // Skips fetchConfig and tracking when every purchase is already recorded.
        if (unsyncedPurchases.isEmpty()) return

        submitPurchases(unsyncedPurchases)
    }

    /**
     * Saves synced transaction IDs to SharedPreferences using kotlinx.serialization.
     * Only keeps IDs from the last 2 years and maintains a maximum of 1000 IDs with timestamps.
     */
    private fun saveSyncedIds() {
        // Entries are pruned by purchase time, not by when they were synced.
        val twoYearsAgo = System.currentTimeMillis() - (2L * 365 * 24 * 60 * 60 * 1000)

        // Filter out old transaction IDs (older than 2 years)
        val recentIds = syncedIds.entries
            .filter { (_, timestamp) -> timestamp >= twoYearsAgo }
            .associate { it.key to it.value }
            .toMutableMap()

        // Keep only the most recent 1000 transactions if we still have too many
        syncedIds = if (recentIds.size > 1000) {
            // Keeps the 1000 entries with the newest purchase time.
            recentIds.entries
                .sortedByDescending { it.value }
                .take(1000)
                .associate { it.key to it.value }
                .toMutableMap()
        } else {
            recentIds
        }

        // Save with kotlinx.serialization
        val dataToSave = SyncedTransactionData(syncedIds)
        // apply() writes in the background; the in-memory map is already updated.
        val editor = prefs.edit()
        editor.putString("syncedTransactionIds", Json.encodeToString(SyncedTransactionData.serializer(), dataToSave))
        editor.apply()
    }

    /**
     * Cleans up resources when the sync manager is no longer needed.
     */
    private fun shutdown() {
        // The listener is removed first, so no new updates reach a cancelled scope.
        billingClientManager.removeListener(this)
        scope.cancel()
    }

    private suspend fun submitPurchases(purchases: List<Purchase>) {
        val config = billingClientManager.fetchConfig()
        // An empty string is passed when no organization id is set.
        val organizationId = IdentityManager.getInstance().getOrganizationId() ?: ""

        // If tracking throws, the IDs below are not recorded, so these purchases count as unsynced
        // on the next check.
        cache.track(purchases, config, organizationId)

        // Update our list of synced transaction IDs with timestamps
        syncMutex.withLock {
            // Recording and saving share one lock, since saveSyncedIds reassigns syncedIds.
            purchases.forEach { purchase ->
                purchase.orderId?.let { transactionId ->
                    syncedIds[transactionId] = purchase.purchaseTime // Store purchase time
                }
            }
            // Save updated list
            saveSyncedIds()
        }
    }

    companion object {
        @Volatile
        private var instance: TransactionSyncManager? = null

        /**
         * Initializes the shared TransactionSyncManager.
         * Does nothing if it is already initialized.
         * @param context The application context.
         * @param billingClientManager The manager that handles Google Play Billing operations.
         */
        fun initialize(context: Context, billingClientManager: BillingManager) {
            // The check outside the lock uses the @Volatile field; the check inside it keeps two
            // callers from both constructing.
            if (instance != null) return
            synchronized(this) {
                if (instance == null) {
                    // The application context avoids holding a short-lived Context.
                    val context = context.applicationContext
                    val analytics = AnalyticsFactory.create("YOUR_WRITE_KEY", context) {
                        setApiHost("events.analytics.example")
                        setCdnHost("events.analytics.example")
                        setAutoAddDestination(false)
                    }
                    val dateTimeDeserializer = DateTimeParser.getInstance()
                    val storeManager = AnalyticsTransactionTracker(analytics, dateTimeDeserializer)
                    val prefs = context.getSharedPreferences("com.velnelia.sdk.transactions", Context.MODE_PRIVATE)
                    instance = TransactionSyncManager(storeManager, prefs, billingClientManager)
                }
            }
        }

        /**
         * Shuts down and clears the shared instance.
         */
        fun reset() {
            instance?.shutdown()
            instance = null
        }
    }

    // PurchaseUpdateListener implementation
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only process if we have purchases and the result is successful

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Pending purchases and those without an orderId are dropped before any work is
            // launched.
            val validPurchases = purchases.filter { purchase ->
                purchase.orderId != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            if (validPurchases.isNotEmpty()) {
                // The callback returns immediately; filtering and upload run on scope.
                scope.launch {
                    uploadUnsynced(validPurchases)
                }
            }
        }
    }
}
