/*
 * Finds Google Play purchases that have not been reported yet, sends one tracking event for each,
 * and remembers each reported order ID so that it is sent only once. At construction the saved ID
 * map is read from SharedPreferences. The manager then registers itself for purchase updates and
 * starts a background scan of current subscription and one-time purchases. Both the startup scan
 * and the update listener drop IDs that are already recorded, checking under serialAccessLock, and
 * pass the rest to trackSyncedPurchases. That method builds the events, flushes the queue, then
 * records and persists the IDs, pruning the map to two years and 1000 entries on each save.
 */
package app.purchase

import android.content.Context
import android.content.SharedPreferences
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import app.billing.BillingClientManager
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumState
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.identity.model.CodableUserContext
import com.velnelia.paywall.core.store.StoreConfigResult
import com.android.billingclient.api.BillingClient
import billing.BillingResult
import com.android.billingclient.api.Purchase
import billing.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.net.URI
import mapping.TransactionMapper
import storage.TransactionStore

/**
 * トランザクション同期を行うマネージャークラス
 *
 * このクラスは以下の機能を提供する：
 * 1. Google Play Billing APIを使用して直近2年のサブスクリプション・買い切り購入を取得
 * 2. 新規購入を検出してトラッキングイベントとして送信
 * 3. 重複同期を防ぐためのトランザクションID管理
 * 4. SharedPreferencesによる同期済みID永続化
 */
internal class PurchaseSyncManager(
    private val trackingClient: TransactionStore,
    private val preferences: SharedPreferences,
    private val billingClient: BillingClientManager,
) : PurchasesUpdatedListener {
    companion object {
        /**
         * This is 730 days in milliseconds: 730 × 86,400,000 = 63,072,000,000. It is used both as
         * the purchase scan window and as the retention limit for saved IDs.
         */
        private const val MAX_HISTORY_MILLIS = 730L * 24 * 60 * 60 * 1000
        private const val SHARED_PREFERENCES_KEY = "syncedTransactionIds"

        /**
         * シングルトンインスタンス
         */
        @Volatile
        var instance: PurchaseSyncManager? = null

        /**
         * The one manager, made on first use: its events go out through an analytics client of its
         * own, to the host of the SDK's base URL setting when one is set, and it keeps what it
         * reported in the app's "com.velnelia.sdk.transactions" preferences.
         */
        fun getInstance(context: Context, billingClient: BillingClientManager): PurchaseSyncManager =
            instance ?: synchronized(this) {
                instance ?: run {
                    val appContext = context.applicationContext
                    val configuration = Configuration("API_KEY_PLACEHOLDER:API_SECRET_PLACEHOLDER", appContext)
                    HeliumController.core.baseUrlOverride?.let { URI(it).authority }?.let { host ->
                        configuration.apiHost = host
                        configuration.cdnHost = host
                    }
                    PurchaseSyncManager(
                        TransactionStore(Analytics(configuration), TransactionMapper()),
                        appContext.getSharedPreferences("com.velnelia.sdk.transactions", Context.MODE_PRIVATE),
                        billingClient,
                    ).also { instance = it }
                }
            }

        /** The next getInstance makes a new manager. */
        fun reset() {
            instance = null
        }

        /**
         * 直近2年の購入済みサブスクリプション・買い切り購入から未同期のものを集め、
         * 同期処理へ渡す
         */
        private suspend fun collectNewPurchases(manager: PurchaseSyncManager) {
            // Purchases of both product types are gathered first, so trackSyncedPurchases runs
            // once per scan rather than once per type.
            val recentPurchases = ArrayList<Purchase>()
            // 同期対象とする最小購入時刻を算出（現在時刻から2年前）
            val maxDataRetrievalLimit =
                System.currentTimeMillis() - MAX_HISTORY_MILLIS

            // サブスクリプション取得
            // 購入済みかつ対象期間内のものに絞り込む
            val subsResult = manager.billingClient.queryPurchases("subs")
            for (purchase in subsResult.purchasesList) {
                // Only completed purchases inside the window count, and pending ones are left for
                // a later scan or update. For example, a purchase made 800 days ago is skipped
                // because its time is below the limit.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.purchaseTime >= maxDataRetrievalLimit
                ) {
                    // A purchase without an order ID cannot be deduplicated, so it is skipped.
                    val transactionId = purchase.orderId ?: continue
                    // 同期済みでなければrecentPurchasesに追加
                    manager.serialAccessLock.lock()
                    try {
                        if (!manager.syncedTransactionIds.containsKey(transactionId)) {
                            recentPurchases.add(purchase)
                        }
                    } finally {
                        manager.serialAccessLock.unlock()
                    }
                }
            }

            // 買い切り取得
            // subs取得と同じ要領
            val inappResult = manager.billingClient.queryPurchases("inapp")
            for (purchase in inappResult.purchasesList) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    purchase.purchaseTime >= maxDataRetrievalLimit
                ) {
                    val transactionId = purchase.orderId ?: continue
                    manager.serialAccessLock.lock()
                    try {
                        if (!manager.syncedTransactionIds.containsKey(transactionId)) {
                            recentPurchases.add(purchase)
                        }
                    } finally {
                        manager.serialAccessLock.unlock()
                    }
                }
            }

            // 新しい購入が存在する場合実際の同期処理を委譲
            if (recentPurchases.isNotEmpty()) {
                // Skipping the call on an empty list also skips the billing-config fetch and the
                // preference write that trackSyncedPurchases would still perform.
                manager.trackSyncedPurchases(recentPurchases)
            }
        }

        /**
         * 渡された購入から未同期のものを抽出し、同期処理へ渡す
         */
        private suspend fun filterUnsynced(
            manager: PurchaseSyncManager,
            purchases: ArrayList<Purchase>,
        ) {
            // 新規購入と既存同期済み購入を分離
            val newPurchases = manager.serialAccessLock.withLock {
                // Filtering runs inside withLock so the map read cannot overlap a replacement in
                // persistSyncedIds. Purchases without an order ID are dropped here as well.
                purchases.filter { purchase ->
                    val tid = purchase.orderId ?: return@filter false
                    tid !in manager.syncedTransactionIds
                }
            }

            // 新規購入がある場合は同期
            if (newPurchases.isNotEmpty()) {
                manager.trackSyncedPurchases(newPurchases)
            }
        }
    }

    /**
     * coroutine scope for component
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 同期済みトランザクションIDへのアクセスを排他制御するロック
     */
    private val serialAccessLock = Mutex()

    /**
     * 既に同期が行われたトランザクションIDをメモリ内に保持して
     * 重複同期を防ぐための書き換え可能辞書
     *
     * Key: トランザクションID (orderId)
     * Value: 購入時刻 (epoch milliseconds)
     */
    private var syncedTransactionIds: MutableMap<String, Long>

    /**
     * The map must be assigned before the listener is registered and the scan is launched, because
     * both paths read it.
     */
    init {
        // 同期済みトランザクションIDの永続化データを復元
        val json = preferences.getString(
            SHARED_PREFERENCES_KEY,
            null
        )
        syncedTransactionIds = if (json == null) {
            mutableMapOf()
        } else {
            try {
                // JSONから同期済みIDを復元
                Json.decodeFromString(
                    SyncedTransactionData.serializer(),
                    json
                ).ids.toMutableMap()
            } catch (e: Exception) {
                // 復元に失敗した場合はログを出力し、空の状態から開始する
                HeliumController.core.logger.log(
                    "Failed to load synced transaction IDs: ${e.message}"
                )
                // A corrupt or incompatible stored value falls back to an empty map, so purchases
                // recorded earlier are treated as unsynced by the next scan.
                mutableMapOf()
            }
        }

        // BillingのonPurchasesUpdated通知を受信
        billingClient.listeners.addIfAbsent(this)

        // 起動時に新規購入を検出
        coroutineScope.launch { collectNewPurchases(this@PurchaseSyncManager) }
    }

    /**
     * PurchasesUpdatedListenerの実装
     *
     * 購入更新通知を受け取り、購入済みの有効な購入のみ同期処理へ渡す
     * @param billingResult Google Playの応答ステータス
     * @param purchases 更新された購入のリスト（null可）
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // 応答が成功かつ購入リストがある場合のみ処理
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases != null
        ) {
            // Unlike the startup scan, no purchase-time window is applied here; every completed
            // purchase with an order ID is passed on.
            val validPurchases = ArrayList<Purchase>()
            for (purchase in purchases) {
                // トランザクションIDがあり購入済みのもののみ対象
                if (purchase.orderId != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    validPurchases.add(purchase)
                }
            }

            // 新規購入が検知された場合、未同期のものを抽出して同期
            if (validPurchases.isNotEmpty()) {
                // Work moves to the IO scope because this callback is not a suspend function. The
                // SupervisorJob keeps one failed sync from cancelling later ones.
                coroutineScope.launch { filterUnsynced(this@PurchaseSyncManager, validPurchases) }
            }
        }
    }

    /**
     * 同期済みトランザクションIDをSharedPreferencesに保存
     *
     * 保存前に古いIDを削除する
     */
    private fun persistSyncedIds() {
        // This must run while serialAccessLock is held, because it replaces syncedTransactionIds.
        val cutoffTimeMillis =
            System.currentTimeMillis() - MAX_HISTORY_MILLIS
        // 保持期間を過ぎたIDを削除し、1000件を超える場合は1000件まで絞る
        syncedTransactionIds = syncedTransactionIds.filter { it.value >= cutoffTimeMillis }
            .toMutableMap()
        // When more than 1000 entries remain, the ones with the latest purchase times are kept;
        // with 1200 entries, the 200 oldest are dropped.
        if (syncedTransactionIds.size > 1000) {
            syncedTransactionIds = syncedTransactionIds.entries.sortedByDescending { it.value }.take(1000)
                .associate { it.key to it.value }.toMutableMap()
        }
        val json = Json.encodeToString(
            SyncedTransactionData.serializer(),
            SyncedTransactionData(syncedTransactionIds)
        )
        // apply() writes asynchronously, so later calls rely on the in-memory map rather than the
        // stored value.
        preferences.edit().putString(SHARED_PREFERENCES_KEY, json).apply()
    }

    /**
     * 未同期の購入をトラッキングイベントとして送信し、同期済みとして記録する
     *
     * @param nonSyncedPurchases 未同期の購入リスト
     */
    private suspend fun trackSyncedPurchases(nonSyncedPurchases: List<Purchase>) {
        // A blank saved country code is treated as missing, which leaves storeCountryCode empty in
        // the events.
        val config = IdentityManager.getOrCreateInstance()
        // ストアの国コードを取得し、取得できない場合は保存済みの値を使う
        var storeCountry = billingClient.fetchBillingConfig()
        if (storeCountry == null) {
            storeCountry = (CodableUserContext.storeConfigResult.get() as? StoreConfigResult.Success)
                ?.countryCode
                ?.takeIf { it.isNotBlank() }
        }
        val organizationId = config.organizationId ?: ""

        if (nonSyncedPurchases.isNotEmpty()) {
            val currentConfig = IdentityManager.getOrCreateInstance()
            val heliumPersistentId = currentConfig.persistentUserId
            val userId = currentConfig.activeUserId
            val heliumSessionId = currentConfig.sessionId
            val userIdOverride = currentConfig.userIdOverride ?: ""

            nonSyncedPurchases.forEach { purchase ->
                val canonicalTransactionId =
                    purchase.orderId ?: return@forEach
                // Removes a trailing ".." plus digits from the order ID, so "GPA.1-2-3..4" becomes
                // "GPA.1-2-3". An ID without that suffix is unchanged.
                val originalTransactionId = canonicalTransactionId.replace(
                    Regex("\\.\\.\\d+\$"),
                    ""
                )
                // Only the first product of a purchase is reported, and a purchase with no
                // products gets an empty product ID.
                val productId = purchase.products.firstOrNull() ?: ""
                // timestamp records when the event is built, while purchaseDate records when the
                // purchase was made.
                val timestamp = trackingClient.dateFormatter.formatDate(System.currentTimeMillis())
                val purchaseDate = trackingClient.dateFormatter.formatDate(purchase.purchaseTime)

                // Obfuscated account/profile ID extraction
                val obfuscatedAccountId =
                    purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
                val obfuscatedProfileId =
                    purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                // Uses the account identifier, falling back to the profile identifier when the
                // account one is missing or empty.
                val appAttributionToken = obfuscatedAccountId.ifEmpty { obfuscatedProfileId }

                val props = buildJsonObject {
                    put(
                        "canonicalTransactionId",
                        JsonPrimitive(canonicalTransactionId)
                    )
                    put(
                        "originalTransactionId",
                        JsonPrimitive(originalTransactionId)
                    )
                    put("heliumPersistentId", JsonPrimitive(heliumPersistentId))
                    put("userId", JsonPrimitive(userId))
                    put("heliumSessionId", JsonPrimitive(heliumSessionId))
                    put("organizationId", JsonPrimitive(organizationId))
                    put("appBundleId", JsonPrimitive(userIdOverride))
                    put("productId", JsonPrimitive(productId))
                    put(
                        "purchasedQuantity",
                        JsonPrimitive(purchase.quantity)
                    )
                    put(
                        "storeCountryCode",
                        JsonPrimitive(storeCountry ?: "")
                    )
                    put("purchaseDate", JsonPrimitive(purchaseDate))
                    put(
                        "platform",
                        JsonPrimitive(HeliumController.core.platform)
                    )
                    put("timestamp", JsonPrimitive(timestamp))
                    put(
                        "appAttributionToken",
                        JsonPrimitive(appAttributionToken)
                    )
                    put(
                        "obfuscatedAccountId",
                        JsonPrimitive(obfuscatedAccountId)
                    )
                    put(
                        "obfuscatedProfileId",
                        JsonPrimitive(obfuscatedProfileId)
                    )
                    put(
                        "environment",
                        JsonPrimitive(HeliumState.environment.label())
                    )
                }

                trackingClient.analytics.track("helium_transactionSynced", props)
            }

            // 送信待ちのイベントをフラッシュ
            trackingClient.analytics.flush()
        }

        // 同期済みとしてIDを記録し、永続化する
        serialAccessLock.withLock {
            // IDs are recorded only after the events are queued and flushed. If tracking throws
            // first, nothing is recorded and the same purchases are picked up again by a later
            // scan or update.
            for (t in nonSyncedPurchases) {
                val transactionId = t.orderId ?: continue
                val purchaseTime = t.purchaseTime
                // The purchase time is stored so that persistSyncedIds can drop the ID once it
                // falls outside the retention window.
                syncedTransactionIds[transactionId] = purchaseTime
            }
            persistSyncedIds()
        }
    }
}
