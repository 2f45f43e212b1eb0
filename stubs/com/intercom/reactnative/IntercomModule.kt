// Stand-in for intercom-react-native's IntercomModule (not served as a Maven artifact): its start
// hands on to the tree's own Intercom start, app/media/PaywallHost.initialize, and its push calls
// go to the Intercom SDK's push client (stubs/io/intercom/android/sdk/push).
package com.intercom.reactnative

import android.app.Application
import app.media.PaywallHost
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

object IntercomModule {
    private val intercomPushClient = IntercomPushClient()

    @JvmStatic
    fun initialize(application: Application, apiKey: String, appId: String) {
        val host = PaywallHost.instance ?: PaywallHost(0).also { PaywallHost.instance = it }
        host.initialize(application, appId, apiKey)
    }

    @JvmStatic
    fun isIntercomPush(remoteMessage: RemoteMessage): Boolean = intercomPushClient.isIntercomPush(remoteMessage.data)

    @JvmStatic
    fun handleRemotePushMessage(application: Application, remoteMessage: RemoteMessage) {
        intercomPushClient.handlePush(application, remoteMessage.data)
    }

    @JvmStatic
    fun sendTokenToIntercom(application: Application, token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
    }
}
