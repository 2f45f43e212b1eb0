/*
 * Holds user identity fields in memory and mirrors them to a preferences DataStore. A CachedValue
 * receives the scope, the dispatcher, a factory for an all-empty UserFields, and a loader. The
 * loader reads one snapshot of the store and decodes each key into a UserFields. saveFields
 * replaces the cached value first, then launches a single edit that writes all seven encoded
 * fields. The companion defines the keys, the mapping from legacy key names, and a Context
 * property whose DataStore is built with a migration from legacyName and that key map.
 */
package intercom.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.bridge.CachedValue
import app.bridge.decodeStoredValue
import app.bridge.encodeStoredValue
import app.logging.Logging
import app.storage.LegacyPreferencesMigration
import app.storage.createMessengerDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * `UserRepository` 在内存中缓存用户身份字段，并在后台协程中从 DataStore 加载缓存、异步写入字段。
 */
class UserRepository(
    /** 用户偏好设置的 DataStore 实例。 */
    private val dataStore: DataStore<Preferences>,

    /** 用于异步写入操作的作用域。 */
    private val scope: CoroutineScope,

    /** 后台加载的调度器。 */
    dispatcher: CoroutineDispatcher
) {

    private val logger = Logging.getLogger()

    /**
     * 用户身份字段的内存缓存，在后台从 DataStore 加载；[saveFields] 会立即更新它。
     */
    private val writer = CachedValue(
        scope = scope,
        dispatcher = dispatcher,
        defaultOnError = { UserFields() },
        loader = {
            val preferences = dataStore.data.first()
            UserFields(
                anonymousId = readString(preferences, ANONYMOUS_ID_KEY),
                intercomId = readString(preferences, INTERCOM_ID_KEY),
                userId = readString(preferences, USER_ID_KEY),
                email = readString(preferences, EMAIL_KEY),
                hmac = readString(preferences, HMAC_KEY),
                jwt = readString(preferences, JWT_KEY),
                messengerEnvironment = readString(preferences, MESSENGER_ENVIRONMENT_KEY),
            )
        }
    )

    /** 读取并解码一个字符串字段；缺失时返回空字符串。 */
    private fun readString(preferences: Preferences, key: Preferences.Key<String>): String =
        preferences[key]?.decodeStoredValue() ?: ""

    /** The cached fields, read from the DataStore on first use. */
    fun getFields(): UserFields = writer.getValue() as UserFields

    /**
     * 将用户身份字段异步持久化到 DataStore。
     * 此方法不阻塞 —— 写入将在后台协程中执行。
     */
    fun saveFields(fields: UserFields) {
        // 立即更新缓存，使读取能看到最新写入。
        writer.setValue(fields)
        // The launched write is separate from the cache update. Two quick saves update the cache
        // in call order, while the store ends up with whichever edit runs last.
        scope.launch { dataStore.writeUserFields(fields) }
    }

    companion object {
        /**
         * These names must stay unchanged, because they match data already on disk and the targets
         * in LEGACY_KEY_MAP.
         */
        internal val ANONYMOUS_ID_KEY = stringPreferencesKey("anonymous_id")
        internal val INTERCOM_ID_KEY = stringPreferencesKey("intercom_id")
        internal val USER_ID_KEY = stringPreferencesKey("user_id")
        internal val EMAIL_KEY = stringPreferencesKey("email")
        internal val HMAC_KEY = stringPreferencesKey("hmac")
        internal val JWT_KEY = stringPreferencesKey("jwt")
        internal val MESSENGER_ENVIRONMENT_KEY = stringPreferencesKey("messenger_environment")

        /** 旧版存储键到 DataStore 键的迁移映射。 */
        internal val LEGACY_KEY_MAP: Map<String, Preferences.Key<String>> = mapOf(
            "INTERCOM_SDK_ANONYMOUS_ID" to ANONYMOUS_ID_KEY,
            "INTERCOM_SDK_INTERCOM_ID" to INTERCOM_ID_KEY,
            "INTERCOM_SDK_USER_ID" to USER_ID_KEY,
            "INTERCOM_SDK_EMAIL_ID" to EMAIL_KEY,
            "SecureMode_HMAC" to HMAC_KEY,
            "INTERCOM_SDK_JWT" to JWT_KEY
        )

        /** 用于管理用户身份偏好设置的独立 DataStore 实例。 */
        val Context.userDataStore: DataStore<Preferences> by createMessengerDataStore(
            fileName = "intercom_user_prefs_datastore",
            produceMigrations = {
                listOf(
                    LegacyPreferencesMigration(
                        legacyName = "intercom_messenger_prefs",
                        keyMap = LEGACY_KEY_MAP
                    )
                )
            }
        )
    }
}

/**
 * 异步批量写入所有用户身份字段，由 [UserRepository.saveFields] 使用。
 */
private suspend fun DataStore<Preferences>.writeUserFields(fields: UserFields) {
    // All seven fields go into one atomic edit, so a reader never sees a mix of old and new
    // values. Empty fields are written as encoded empty strings rather than removed.
    edit {
        it[UserRepository.ANONYMOUS_ID_KEY] = fields.anonymousId.encodeStoredValue()
        it[UserRepository.INTERCOM_ID_KEY] = fields.intercomId.encodeStoredValue()
        it[UserRepository.USER_ID_KEY] = fields.userId.encodeStoredValue()
        it[UserRepository.EMAIL_KEY] = fields.email.encodeStoredValue()
        it[UserRepository.HMAC_KEY] = fields.hmac.encodeStoredValue()
        it[UserRepository.JWT_KEY] = fields.jwt.encodeStoredValue()
        it[UserRepository.MESSENGER_ENVIRONMENT_KEY] = fields.messengerEnvironment.encodeStoredValue()
    }
}
