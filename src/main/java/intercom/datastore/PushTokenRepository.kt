/*
 * Reads a stored push token and a device-token-submitted flag from a preferences DataStore, and
 * keeps each value in a volatile in-memory field after the first successful read. The first read
 * of each value blocks the calling thread. The flag's setter updates memory at once and hands the
 * DataStore edit to the injected scope. The companion holds the keys shared by the class and the
 * top-level write helper, plus a Context property that backs a separate DataStore file with no
 * migrations.
 */
package intercom.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.bridge.decodeStoredValue
import app.bridge.encodeStoredValue
import app.logging.Logging
import app.storage.createMessengerDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * `PushTokenRepository` 负责从推送令牌 DataStore 读取与推送相关的字段，并写入“设备令牌已提交”标志。
 * 写入操作在 [PushTokenRepository.scope] 提供的协程上异步执行。
 */
class PushTokenRepository(

    /** 推送令牌 DataStore 实例。用于持久化推送令牌和相关标志。 */
    private val dataStore: DataStore<Preferences>,

    /** 用于异步写入操作的作用域。 */
    private val scope: CoroutineScope
) {

    /** 成功读取后缓存在内存中的推送令牌。 */
    @Volatile
    private var cachedPushToken: String? = null

    /** 内存中缓存的“设备令牌已提交”标志。 */
    @Volatile
    private var cachedDeviceTokenSubmitted: Boolean? = null

    /**
     * 返回推送令牌。首次调用时阻塞读取 DataStore 并缓存结果；读取失败时返回空字符串且不缓存。
     */
    fun getPushToken(): String {
        // Any non-null cached value returns at once. Only a failed read leaves the field null, so
        // a failure is retried on the next call.
        cachedPushToken?.let { return it }
        return try {
            // runBlocking holds the caller until the store emits its first snapshot, so the first
            // call pays for the disk read on whatever thread makes it.
            runBlocking {
                // A missing key yields an empty string, and that empty string is cached like any
                // other value. Later calls therefore return it without rereading the store.
                dataStore.data.first()[PUSH_TOKEN_KEY]?.decodeStoredValue() ?: ""
            }.let { read -> synchronized(this) { cachedPushToken ?: read.also { cachedPushToken = it } } }
        } catch (e: Exception) {
            logger.e("Failed to read push token from DataStore: ${e.message}")
            ""
        }
    }

    /**
     * 返回“设备令牌已提交”标志。首次调用时阻塞读取 DataStore 并缓存结果；读取失败时返回 false 且不缓存。
     */
    fun isDeviceTokenSubmitted(): Boolean {
        cachedDeviceTokenSubmitted?.let { return it }
        return try {
            runBlocking {
                // Same pattern as the token: an absent key is read as false, and false is cached.
                dataStore.data.first()[DEVICE_TOKEN_SUBMITTED_KEY] ?: false
            }.let { read -> synchronized(this) { cachedDeviceTokenSubmitted ?: read.also { cachedDeviceTokenSubmitted = it } } }
        } catch (e: Exception) {
            logger.e("Failed to read device token submitted flag from DataStore: ${e.message}")
            false
        }
    }

    /**
     * 立即更新内存中的标志，并将“设备令牌已提交”标志异步写入 DataStore。
     *
     * @param value 提交标志。
     */
    fun setDeviceTokenSubmitted(value: Boolean) {
        // The cache is set before the launch, so reads in this process see the new value at once,
        // even while the DataStore write is still pending.
        synchronized(this) { cachedDeviceTokenSubmitted = value }
        scope.launch { writeDeviceTokenSubmitted(dataStore, value) }
    }

    /** Keeps a new token, in memory at once and in the store, and marks it as not yet submitted. */
    fun setPushToken(token: String) {
        synchronized(this) {
            cachedPushToken = token
            cachedDeviceTokenSubmitted = false
        }
        scope.launch {
            dataStore.edit {
                it[PUSH_TOKEN_KEY] = token.encodeStoredValue()
                it[DEVICE_TOKEN_SUBMITTED_KEY] = false
            }
        }
    }

    companion object {
        /**
         * These key names are what the stored file holds, so renaming one leaves previously stored
         * values unread.
         */
        internal val PUSH_TOKEN_KEY = stringPreferencesKey("push_token")
        internal val DEVICE_TOKEN_SUBMITTED_KEY = booleanPreferencesKey("device_token_submitted")

        /** 用于管理推送令牌相关偏好设置的独立 DataStore 实例。 */
        val Context.pushTokenDataStore: DataStore<Preferences> by createMessengerDataStore(
            fileName = "intercom_push_token_datastore",
            produceMigrations = { emptyList() }
        )

        private val logger = Logging.getLogger()
    }
}

/**
 * 异步写入“设备令牌已提交”，由 [PushTokenRepository.setDeviceTokenSubmitted] 使用。
 */
private suspend fun writeDeviceTokenSubmitted(dataStore: DataStore<Preferences>, value: Boolean) {
    // edit performs one atomic read-modify-write, so the push token and any other keys in the
    // store are kept.
    dataStore.edit { it[PushTokenRepository.DEVICE_TOKEN_SUBMITTED_KEY] = value }
}
