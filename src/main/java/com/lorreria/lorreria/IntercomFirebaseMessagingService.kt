/*
 * Receives Firebase Cloud Messaging callbacks and passes them on. Intercom pushes and refreshed
 * tokens go to IntercomModule, using the application as context. Token refreshes, deleted-message
 * notices and send results are re-emitted through the shared EventBridge as named MessageEvents
 * carrying a React Native map. Each callback builds its own payload, so the service keeps no state
 * between calls.
 */
package com.lorreria.lorreria

import com.facebook.react.bridge.Arguments
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.intercom.reactnative.IntercomModule
import events.ExceptionMapper
import events.EventBridge
import events.MessageEvent

class IntercomFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload sent from Intercom
        if (IntercomModule.isIntercomPush(remoteMessage)) {
            IntercomModule.handleRemotePushMessage(application, remoteMessage)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        // New FCM token received from the FirebaseMessagingService
        IntercomModule.sendTokenToIntercom(application, refreshedToken)
        // The token is handed to Intercom first and then emitted under the key "token".
        val firebaseTokenRefresh = Arguments.createMap().apply {
            putString("token", refreshedToken)
        }
        EventBridge.shared.sendEvent(
            MessageEvent(
                "messaging_token_refresh",
                firebaseTokenRefresh
            )
        )
    }

    override fun onDeletedMessages() {
        // Carries an empty map because this callback has no arguments to report.
        EventBridge.shared.sendEvent(
            MessageEvent(
                "messaging_message_deleted",
                Arguments.createMap()
            )
        )
    }

    override fun onMessageSent(messageId: String?) {
        // messageId may be null and is stored as given.
        val firebaseMessageSent = Arguments.createMap().apply {
            putString("messageId", messageId)
        }
        EventBridge.shared.sendEvent(
            MessageEvent(
                "messaging_message_sent",
                firebaseMessageSent
            )
        )
    }

    override fun onSendError(messageId: String?, e: Exception?) {
        // The error entry is whatever ExceptionMapper builds from e, which may itself be null.
        val firebaseMessageSendError = Arguments.createMap().apply {
            putString("messageId", messageId)
            putMap("error", ExceptionMapper.toMap(e))
        }
        EventBridge.shared.sendEvent(
            MessageEvent(
                "messaging_message_send_error",
                firebaseMessageSendError
            )
        )
    }
}
