/*
 * Tests the start path of IntercomModule.initialize: the credential checks, the session singletons
 * it creates and user registration against the local IntercomApiServer. IntercomTestSupport.start
 * points the SDK at the server through the "intercom.api.url" system property and waits until a
 * user is registered, and reset undoes this after each test. Tests that call initialize directly
 * set that property themselves before the call.
 */
package com.lorreria.lorreria.intercom

import app.bridge.ApiKeyValidator
import app.injector.DownloadController
import app.injector.Injector
import app.injector.LinkListener
import androidx.datastore.preferences.core.stringPreferencesKey
import com.intercom.reactnative.IntercomModule
import intercom.datastore.UserFields
import intercom.datastore.UserRepository
import intercom.datastore.UserRepository.Companion.userDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.lorreria.lorreria.AppTestRunner
import intercom.api.IntercomApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(AppTestRunner::class)
class IntercomStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: IntercomApiServer? = null

    @After
    fun tearDown() = IntercomTestSupport.reset(server)

    @Test
    fun startCreatesSessionStartsListenerAndRegistersUser() {
        // The local lets the test read requests and users without null checks, while the field
        // lets tearDown close the server.
        val server = IntercomTestSupport.start(app).also { server = it }
        assertNotNull(DownloadController.instance)
        assertNotNull(LinkListener.instance)
        // The server records each request as "METHOD path -> status", and the last one here is the
        // successful registration.
        assertEquals("POST /users -> 200", server.requests.last())
        val user = server.users.values.single()
        // The returned id is saved to the user store after the response arrives, so the test polls
        // for it.
        IntercomTestSupport.awaitTrue { Injector.get().userIdentity.getFields().intercomId == user["id"] }
        assertEquals(user["anonymous_id"], Injector.get().userIdentity.getFields().anonymousId)
        assertEquals(IntercomTestSupport.APP_ID, Injector.get().appConfigProvider.value["app_id"])
    }

    @Test
    fun placeholderCredentialsAreRefusedAndLogged() {
        // MainApplication has already started with its placeholders.
        assertNull(DownloadController.instance)
        // No session exists, so the refusal is checked through the log line under the "Intercom"
        // tag, matched by its prefix.
        assertTrue(ShadowLog.getLogsForTag("Intercom").any { it.msg.startsWith("Intercom has been initialized incorrectly") })
    }

    @Test
    fun secondInitializeKeepsTheFirstSession() {
        server = IntercomTestSupport.start(app)
        val first = DownloadController.instance
        // A second call with other credentials must not replace the session or the app id taken
        // from the first call.
        IntercomModule.initialize(app, "android_sdk-ffff", "other1")
        assertSame(first, DownloadController.instance)
        // "tx2p130c" is IntercomTestSupport.APP_ID, so the app id is still the first call's and
        // not "other1".
        assertEquals("tx2p130c", Injector.get().appId)
    }

    @Test
    fun unknownIntercomIdIsDroppedAndTheUserRegisteredAgain() {
        // An intercom id the server does not know is saved before start, as if a user had been
        // stored by an earlier run.
        val store = UserRepository(app.userDataStore, CoroutineScope(Dispatchers.IO), Dispatchers.IO)
        store.saveFields(UserFields(anonymousId = "anon-1", intercomId = "u404"))
        // saveFields writes in the background, so this blocks until the id is in the store before
        // the SDK reads it at start.
        runBlocking { app.userDataStore.data.first { it[stringPreferencesKey("intercom_id")] != null } }
        val server = IntercomTestSupport.start(app).also { server = it }
        // The stored id is answered with 404, after which the SDK registers again and keeps the
        // stored anonymous id "anon-1".
        assertEquals(listOf("POST /users -> 404", "POST /users -> 200"), server.requests)
        assertEquals("anon-1", server.users.values.single()["anonymous_id"])
    }

    @Test
    fun validatorAcceptsOnlyAnAppIdAndAnAndroidKey() {
        // Only a real app id paired with a key starting "android_sdk-" passes. The angle-bracketed
        // values, an "ios_sdk-" key and empty strings are all refused.
        assertTrue(ApiKeyValidator.isValid(app, "tx2p130c", "android_sdk-0a1b2c"))
        assertFalse(ApiKeyValidator.isValid(app, "<INTERCOM_APP_ID>", "android_sdk-0a1b2c"))
        assertFalse(ApiKeyValidator.isValid(app, "tx2p130c", "<INTERCOM_API_KEY>"))
        assertFalse(ApiKeyValidator.isValid(app, "tx2p130c", "ios_sdk-0a1b2c"))
        assertFalse(ApiKeyValidator.isValid(app, "", ""))
    }

    @Test
    fun wrongCredentialsAreRejectedByTheApi() {
        // This server expects a different key, so API_KEY is answered with 401 and no user is
        // created.
        val other = IntercomApiServer(IntercomTestSupport.APP_ID, "android_sdk-ffff").also { server = it }
        System.setProperty("intercom.api.url", other.baseUrl)
        IntercomModule.initialize(app, IntercomTestSupport.API_KEY, IntercomTestSupport.APP_ID)
        // The test waits for the first request to arrive, and the list must then hold exactly that
        // one refused request.
        IntercomTestSupport.awaitTrue { other.requests.isNotEmpty() }
        assertEquals(listOf("POST /users -> 401"), other.requests)
        assertTrue(other.users.isEmpty())
    }
}
