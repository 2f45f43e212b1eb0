/*
 * Tests the DataStore-backed UserRepository and PushTokenRepository on files in the app's files
 * dir. store builds a preferences DataStore, optionally with the migration that moves values out
 * of the "intercom_messenger_prefs" SharedPreferences by UserRepository.LEGACY_KEY_MAP. The tests
 * check three things: legacy values are migrated and then removed, user fields are stored encoded
 * yet read back intact, and a push token set while the first reads are pending is not overwritten
 * by those reads.
 */
package com.lorreria.lorreria.intercom

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import app.bridge.encodeStoredValue
import app.storage.LegacyPreferencesMigration
import com.lorreria.lorreria.AppTestRunner
import intercom.datastore.PushTokenRepository
import intercom.datastore.UserFields
import intercom.datastore.UserRepository
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class IntercomStoresTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * All stores and repositories in a test share this scope, and their writes run on it. Tests
     * therefore wait for writes with awaitTrue or a blocking read of the data flow.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The name picks the file, so each test uses its own "$name.preferences_pb".
     */
    private fun store(name: String, legacy: Boolean = false) = PreferenceDataStoreFactory.create(
        migrations = if (legacy) listOf(app.LegacyPreferencesMigration("intercom_messenger_prefs", UserRepository.LEGACY_KEY_MAP)) else emptyList(),
        scope = scope,
    ) { File(app.filesDir, "$name.preferences_pb") }

    @Test
    fun userFieldsAreStoredEncodedAndLegacyValuesMigrated() {
        val legacy = app.getSharedPreferences("intercom_messenger_prefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is present before the migration runs.
        legacy.edit().putString("INTERCOM_SDK_USER_ID", "user-7").commit()
        val dataStore = store("users", legacy = true)
        val users = UserRepository(dataStore, scope, Dispatchers.IO)
        // The first read runs the migration, so the legacy user id is already visible.
        assertEquals("user-7", users.getFields().userId)
        // Removing the legacy key happens after the read returns, so the test polls for it.
        IntercomTestSupport.awaitTrue { !legacy.contains("INTERCOM_SDK_USER_ID") }

        users.saveFields(UserFields(anonymousId = "anon-1", userId = "user-7", email = "a@b.c"))
        val stored = runBlocking { dataStore.data.first { it[stringPreferencesKey("email")] != null } }
        assertNotEquals("a@b.c", stored[stringPreferencesKey("email")])
        assertEquals(UserFields(anonymousId = "anon-1", userId = "user-7", email = "a@b.c"), UserRepository(dataStore, scope, Dispatchers.IO).getFields())
    }

    @Test
    fun pushTokenIsKeptUntilSubmitted() {
        val dataStore = store("tokens")
        PushTokenRepository(dataStore, scope).setPushToken("tok-9")
        // setPushToken writes in the background, and reading the flow until the key appears makes
        // sure the reopened repository sees it.
        runBlocking { dataStore.data.first { it[stringPreferencesKey("push_token")] != null } }
        val reopened = PushTokenRepository(dataStore, scope)
        assertEquals("tok-9", reopened.getPushToken())
        assertFalse(reopened.isDeviceTokenSubmitted())
        reopened.setDeviceTokenSubmitted(true)
        // The test waits until a fresh repository reads the flag from the store, then checks the
        // repository that set it.
        IntercomTestSupport.awaitTrue { PushTokenRepository(dataStore, scope).isDeviceTokenSubmitted() }
        assertTrue(reopened.isDeviceTokenSubmitted())
    }

    @Test
    fun aTokenSetWhileTheFirstReadsArePendingIsKept() {
        // reading counts the two reads that must both be inside data before the token is set, and
        // release keeps them held there.
        val reading = CountDownLatch(2)
        val release = CountDownLatch(1)
        // The store starts with an old encoded token that is already marked as submitted.
        var stored = preferencesOf(stringPreferencesKey("push_token") to "tok-old".encodeStoredValue(), booleanPreferencesKey("device_token_submitted") to true)
        val dataStore = object : DataStore<Preferences> {
            // Every collection of data blocks until release opens, so both reads stay pending
            // while setPushToken runs.
            override val data = flow { reading.countDown(); release.await(); emit(stored) }
            // The transform is applied to the current value and the result replaces it.
            override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences) = transform(stored).also { stored = it }
        }
        val tokens = PushTokenRepository(dataStore, scope)
        val reads = listOf(thread { tokens.getPushToken() }, thread { tokens.isDeviceTokenSubmitted() })
        reading.await()
        // The token is set while both reads are blocked inside data.
        tokens.setPushToken("tok-new")
        release.countDown()
        reads.forEach { it.join() }
        assertEquals("tok-new", tokens.getPushToken())
        // After release the reads receive the new token with the submitted flag off, and neither
        // the old token nor the old flag comes back.
        assertFalse(tokens.isDeviceTokenSubmitted())
    }
}
