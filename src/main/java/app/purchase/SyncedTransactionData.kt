package app.purchase

import kotlinx.serialization.Serializable

/**
 * 同期済みトランザクションIDの永続化用データクラス
 *
 * SharedPreferencesに保存される際にJSONシリアライズされる
 * Map構造でトランザクションIDをキー、購入時刻を値として保持する
 *
 * @param ids 取引IDと購入時刻のマッピング
 */
@Serializable
internal data class SyncedTransactionData(
    val ids: Map<String, Long>
)
