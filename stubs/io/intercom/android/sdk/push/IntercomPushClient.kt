// Stand-in for the Intercom Android SDK's push client (the SDK is not served; the tree's own push
// handling, app/delegate/TaggedDelegate2.handlePushMessage, is an R8-merged class that stays out).
// It makes the same decisions over the same payload keys: a message is Intercom's when its
// receiver is "intercom_sdk" and it has a push type; nothing is shown without a started messenger
// and a user identity; a push-only message is posted with its title (or "author from company")
// and text, and a conversation message only while the host app is in the background, on the new
// chats channel for a new conversation and on the replies channel otherwise. A new token is kept in
// the push-token store and sent with the next user update unless it was already submitted.
package io.intercom.android.sdk.push

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.injector.DownloadController
import app.injector.Injector
import app.injector.LinkListener

class IntercomPushClient {
    fun isIntercomPush(message: Map<String, String>): Boolean =
        message["receiver"] == RECEIVER && !message["intercom_push_type"].isNullOrBlank()

    fun sendTokenToIntercom(application: Application, token: String) {
        if (DownloadController.instance == null) {
            Log.w(TAG, "Intercom is not initialized: push token for ${application.packageName} not sent")
            return
        }
        val tokens = Injector.get().pushTokenRepository
        if (token == tokens.getPushToken() && tokens.isDeviceTokenSubmitted()) return
        tokens.setPushToken(token)
        Injector.get().userUpdaterProvider()
    }

    fun handlePush(application: Application, message: Map<String, String>) {
        if (!isIntercomPush(message)) {
            Log.i(TAG, "This is not an Intercom push message")
            return
        }
        val controller = DownloadController.instance
        val user = controller?.userIdentity?.getFields()
        if (controller == null || user == null || (user.anonymousId + user.intercomId + user.userId + user.email).isEmpty()) {
            Log.i(TAG, "Can't create push message as we have no user identity. This can be caused by messages being sent to a logged out user.")
            return
        }
        val author = message["author_name"].orEmpty()
        val bodyText = message["message"].orEmpty()
        val contentText = message["body"].orEmpty()
        if (message["intercom_push_type"] == "push_only") {
            val company = message["app_name"].orEmpty()
            val title = message["title"].orEmpty().ifBlank {
                when {
                    author.isNotBlank() && company.isNotBlank() -> "$author from $company"
                    author.isBlank() -> company
                    else -> author
                }
            }
            val instanceId = message["instance_id"].orEmpty()
            controller.metricTracker.add("receivedPushOnlyNotification:$instanceId")
            post(application, ACTIONS_CHANNEL, instanceId, title, bodyText.ifBlank { contentText }, message["uri"])
            return
        }
        if (LinkListener.instance?.isForeground == true) {
            Log.i(TAG, "Intercom message received but not displayed in notification bar. This happened because the host app was in the foreground.")
            return
        }
        val conversationId = message["conversation_id"].orEmpty()
        val channel = if (message["conversation_part_type"] == "message") NEW_CHATS_CHANNEL else CHAT_REPLIES_CHANNEL
        val text = contentText.ifBlank { bodyText.removePrefix("$author:").trim() }
        controller.metricTracker.add("receivedPushNotification:$conversationId")
        post(application, channel, conversationId, author, text, null)
    }

    private fun post(application: Application, channel: String, key: String, title: String, text: String, uri: String?) {
        val manager = application.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channel, CHANNEL_NAMES.getValue(channel), NotificationManager.IMPORTANCE_HIGH))
        }
        val open = if (!uri.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        } else {
            application.packageManager.getLaunchIntentForPackage(application.packageName) ?: Intent()
        }
        val id = key.hashCode()
        val notification = NotificationCompat.Builder(application, channel)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(application, id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        manager.notify(TAG, id, notification)
        Log.i(TAG, "Posted push notification on $channel: $title - $text")
    }

    companion object {
        const val TAG = "Intercom"
        private const val RECEIVER = "intercom_sdk"
        const val NEW_CHATS_CHANNEL = "intercom_new_chats_channel"
        const val CHAT_REPLIES_CHANNEL = "intercom_chat_replies_channel"
        const val ACTIONS_CHANNEL = "intercom_actions_channel"
        private val CHANNEL_NAMES = mapOf(
            NEW_CHATS_CHANNEL to "New conversations",
            CHAT_REPLIES_CHANNEL to "Replies",
            ACTIONS_CHANNEL to "Messages",
        )
    }
}
