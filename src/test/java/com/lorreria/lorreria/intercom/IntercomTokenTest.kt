/*
 * Tests how the messaging service reports token refreshes and FCM delivery events. Each one is
 * emitted to JavaScript through EventBridge, and a new token is also saved and sent to Intercom.
 * context starts the app's react host on first use and attaches it to the shared EventBridge, and
 * events returns what that context emitted as name and plain-map pairs.
 */
package com.lorreria.lorreria.intercom

import android.content.Intent
import android.os.Bundle
import app.injector.Injector
import com.facebook.react.ReactApplication
import com.facebook.react.StandInReactHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.messaging.FirebaseMessagingService
import com.lorreria.lorreria.AppTestRunner
import events.EventBridge
import events.MessageEvent
import intercom.api.IntercomApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class IntercomTokenTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: IntercomApiServer? = null
    /**
     * The property is lazy so the host starts only in tests that read it, after the application
     * exists.
     */
    private val context by lazy {
        ((app as ReactApplication).reactHost as StandInReactHost).start().also { EventBridge.shared.attachReactContext(it) }
    }

    @After
    fun tearDown() = IntercomTestSupport.reset(server)

    /**
     * Event data may be null, which stays null instead of becoming a map.
     */
    private fun events() = context.emittedEvents.map { (name, data) -> name to (data as ReadableMap?)?.toHashMap() }

    @Test
    fun newTokenIsSentToIntercomAndEmittedToJs() {
        val server = IntercomTestSupport.start(app).also { server = it }
        // Starting may emit events of its own, so they are cleared before the token is delivered.
        context.emittedEvents.clear()
        IntercomTestSupport.deliver(app, Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"))
        assertEquals(listOf("messaging_token_refresh" to mapOf("token" to "tok-1")), events())
        // Submission runs in the background, so the test waits for the flag before checking the
        // server's user.
        IntercomTestSupport.awaitTrue { Injector.get().pushTokenRepository.isDeviceTokenSubmitted() }
        assertEquals(listOf("tok-1"), server.users.values.single()["device_tokens"])
        assertEquals("tok-1", Injector.get().pushTokenRepository.getPushToken())
    }

    @Test
    fun deletedSentAndSendErrorAreEmitted() {
        context.emittedEvents.clear()
        fun fcm(vararg extras: Pair<String, String>) = IntercomTestSupport.deliver(
            app, Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(Bundle().apply { extras.forEach { putString(it.first, it.second) } }),
        )
        fcm("message_type" to "deleted_messages")
        fcm("message_type" to "send_event", "google.message_id" to "m1")
        // The error string becomes the message of an error object whose code is "SendException".
        fcm("message_type" to "send_error", "google.message_id" to "m2", "error" to "TOO_MANY")
        assertEquals(
            listOf(
                "messaging_message_deleted" to emptyMap<String, Any?>(),
                "messaging_message_sent" to mapOf("messageId" to "m1"),
                "messaging_message_send_error" to mapOf("messageId" to "m2", "error" to mapOf("code" to "SendException", "message" to "TOO_MANY")),
            ),
            events(),
        )
    }

    @Test
    fun eventsSentBeforeAReactContextWaitForIt() {
        // This new bridge has no context yet, so the event is held.
        val bridge = EventBridge()
        bridge.sendEvent(MessageEvent("messaging_message_deleted", Arguments.createMap()))
        context.emittedEvents.clear()
        // Attaching the context delivers the held event to it.
        bridge.attachReactContext(context)
        assertEquals(listOf("messaging_message_deleted" to emptyMap<String, Any?>()), events())
        assertTrue(context.hasActiveReactInstance())
    }
}
