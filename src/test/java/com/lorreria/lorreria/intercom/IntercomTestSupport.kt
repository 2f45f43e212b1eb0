/*
 * Helpers shared by the Intercom tests. start brings up an IntercomApiServer, points the SDK at it
 * and initializes with credentials that pass validation. deliver runs FCM intents through the
 * app's messaging service, and reset undoes start. Tests call reset from @After because the
 * session singletons and the system property otherwise outlive a test.
 */
package com.lorreria.lorreria.intercom

import android.app.Application
import android.content.Intent
import app.injector.DownloadController
import app.injector.LinkListener
import app.media.PaywallHost
import app.session.SessionHolder
import com.intercom.reactnative.IntercomModule
import com.lorreria.lorreria.IntercomFirebaseMessagingService
import intercom.api.IntercomApiServer
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Starts Intercom against the replacement API with credentials that pass, and resets it after. */
object IntercomTestSupport {
    const val APP_ID = "tx2p130c"
    const val API_KEY = "android_sdk-0123456789abcdef0123456789abcdef01234567"

    fun start(app: Application): IntercomApiServer {
        val server = IntercomApiServer(APP_ID, API_KEY)
        System.setProperty("intercom.api.url", server.baseUrl)
        IntercomModule.initialize(app, API_KEY, APP_ID)
        // Registration finishes after initialize returns, so start waits until the first user
        // appears on the server.
        awaitTrue { server.users.isNotEmpty() }
        return server
    }

    fun reset(server: IntercomApiServer?) {
        server?.close()
        System.clearProperty("intercom.api.url")
        // Clearing these lets the next initialize build a fresh session instead of keeping the
        // first one.
        DownloadController.instance = null
        LinkListener.instance = null
        PaywallHost.instance = null
        SessionHolder.cached = null
    }

    fun deliver(app: Application, intent: Intent) {
        intent.setClass(app, IntercomFirebaseMessagingService::class.java)
        Robolectric.buildService(IntercomFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // Work the service posts to the main looper is drained here so tests can inspect the
        // results at once.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Polls every 20 ms and fails with "timed out" if the condition is still false after 10
     * seconds.
     */
    fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
