/*
 * Tests that FCM data messages sent to the app's messaging service become Intercom notifications,
 * but only when they are addressed to the Intercom SDK, carry a push type, arrive after the
 * messenger has started and arrive while the app is in the background. Each test starts the local
 * API server through IntercomTestSupport, builds a data bundle with push and reads the posted
 * notifications from Robolectric's shadow NotificationManager. tearDown closes the server and
 * clears the shared singletons so the next test starts cold.
 */
package com.lorreria.lorreria.intercom

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.injector.Injector
import com.google.firebase.messaging.FirebaseMessagingService
import com.lorreria.lorreria.AppTestRunner
import intercom.api.IntercomApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class IntercomPushTest {
    private val app = RuntimeEnvironment.getApplication()
    private var server: IntercomApiServer? = null
    /**
     * This is a getter, so each read returns the notifications posted so far rather than a
     * snapshot taken when the test class was built.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun tearDown() = IntercomTestSupport.reset(server)

    private fun push(vararg data: Pair<String, String>) {
        val extras = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        // Only string extras are put, because FCM data payloads carry string values. deliver runs
        // the service and drains the main looper before it returns, so notifications can be
        // checked straight after.
        IntercomTestSupport.deliver(app, Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(extras))
    }

    private fun Notification.title() = extras.getString(Notification.EXTRA_TITLE)

    /**
     * EXTRA_TEXT may be styled text, so it is turned into a plain string before comparison.
     */
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun conversationPushPostsNotification() {
        server = IntercomTestSupport.start(app)
        push(
            "receiver" to "intercom_sdk", "intercom_push_type" to "conversation", "conversation_id" to "215",
            "author_name" to "Ann", "message" to "Ann: Your order has shipped", "conversation_part_type" to "message",
        )
        // single() also fails if the push posted more than one notification.
        val posted = notifications.single()
        assertEquals("intercom_new_chats_channel", posted.channelId)
        assertEquals("Ann", posted.title())
        // The message "Ann: Your order has shipped" loses its "Ann: " prefix, because the author
        // name is already shown as the title.
        assertEquals("Your order has shipped", posted.text())
        // The metric is keyed by the push's conversation_id, which is 215 here.
        assertTrue(Injector.get().metricTracker.contains("receivedPushNotification:215"))
    }

    @Test
    fun replyGoesToRepliesChannelAndPushOnlyNamesAuthorAndCompany() {
        server = IntercomTestSupport.start(app)
        push(
            "receiver" to "intercom_sdk", "intercom_push_type" to "conversation", "conversation_id" to "7",
            "author_name" to "Ann", "body" to "See you", "conversation_part_type" to "comment",
        )
        push(
            "receiver" to "intercom_sdk", "intercom_push_type" to "push_only", "instance_id" to "i9",
            "author_name" to "Ann", "app_name" to "Acme", "message" to "New feature",
        )
        // Sorting by channel id keeps the assertions independent of posting order.
        // "intercom_actions_channel" sorts first, so the push_only entry leads each list.
        val posted = notifications.sortedBy { it.channelId }
        assertEquals(listOf("intercom_actions_channel", "intercom_chat_replies_channel"), posted.map { it.channelId })
        // A push_only title joins author_name and app_name with " from ", while the conversation
        // reply shows only the author.
        assertEquals(listOf("Ann from Acme", "Ann"), posted.map { it.title() })
        assertEquals(listOf("New feature", "See you"), posted.map { it.text() })
    }

    @Test
    fun otherMessagesAreLeftAlone() {
        server = IntercomTestSupport.start(app)
        // The first push names another receiver and the second has no intercom_push_type, so
        // neither may post.
        push("receiver" to "another_sdk", "intercom_push_type" to "conversation", "message" to "hi")
        push("receiver" to "intercom_sdk", "message" to "no push type")
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun nothingIsShownWithoutAStartedMessengerOrWhileInForeground() {
        val message = arrayOf(
            "receiver" to "intercom_sdk", "intercom_push_type" to "conversation", "conversation_id" to "1", "message" to "hi",
        )
        // This push is delivered before start, when no messenger session exists yet.
        push(*message)
        server = IntercomTestSupport.start(app)
        // Setting up an activity puts the app in the foreground, so the second push is suppressed
        // as well.
        Robolectric.buildActivity(Activity::class.java).setup()
        push(*message)
        assertTrue(notifications.isEmpty())
    }
}
