/*
 * Runs Intercom initialization and Firebase messaging callbacks under Robolectric and prints their
 * effects. run does nothing unless at least one of four properties is set. When both the app ID
 * and the API key are given, it starts IntercomApiServer and initializes Intercom against it. It
 * then starts the React host and attaches its context to EventBridge, so that events emitted
 * during deliveries can be printed. Each push, token or fcm callback goes through deliver, and
 * printLogs uses logsShown so that each call prints only log lines not printed before.
 */
package com.lorreria.lorreria.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import app.injector.DownloadController
import app.injector.Injector
import app.session.SessionHolder
import com.facebook.react.ReactApplication
import com.facebook.react.StandInReactHost
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.JsonParser
import com.intercom.reactnative.IntercomModule
import com.lorreria.lorreria.IntercomFirebaseMessagingService
import events.EventBridge
import intercom.api.IntercomApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * Drives Intercom's jobs from the start command:
 * -Dintercom.appId=ID -Dintercom.apiKey=KEY starts the replacement API and initializes Intercom
 * with them (after the app's own start with its placeholders);
 * -Dpush='{"receiver":"intercom_sdk",...}' delivers an FCM message to the service;
 * -Dtoken=T delivers a new token; -Dfcm=deleted,sent:ID,error:ID:message delivers the other callbacks.
 */
object IntercomStart {
    /**
     * This counts the "Intercom"-tagged log entries already printed; it lives in the object, so it
     * carries over between calls.
     */
    private var logsShown = 0

    fun run(app: Application) {
        // Setting only intercom.apiKey does not start a run.
        if (listOf("intercom.appId", "push", "token", "fcm").none { System.getProperty(it) != null }) return
        // This first prints the logs left by the app's own start.
        printLogs()
        var server: IntercomApiServer? = null
        val appId = System.getProperty("intercom.appId")
        val apiKey = System.getProperty("intercom.apiKey")
        // Both values are needed; with only one, there is no server, no initialize, and no token
        // wait or print later.
        if (appId != null && apiKey != null) {
            server = IntercomApiServer(appId, apiKey)
            System.setProperty("intercom.api.url", server.baseUrl)
            println("intercom> initialize(appId=$appId) against ${server.baseUrl}")
            IntercomModule.initialize(app, apiKey, appId)
            println("  started: ${DownloadController.instance != null}, session ${SessionHolder.cached}")
            // This waits up to 10 s for the first API request, and only if a DownloadController
            // instance exists.
            if (DownloadController.instance != null) waitFor(server) { it.requests.isNotEmpty() }
            printServer(server)
        }
        val context = ((app as ReactApplication).reactHost as StandInReactHost).start()
        EventBridge.shared.attachReactContext(context)
        // The count marks where this run's events begin, so the print step lists only events
        // emitted by these deliveries.
        val eventsBefore = context.emittedEvents.size
        System.getProperty("push")?.let { json ->
            println("push> $json")
            val extras = Bundle()
            // Every value is read with asString, so each value must be a JSON primitive; a nested
            // object throws.
            JsonParser.parseString(json).asJsonObject.entrySet().forEach { extras.putString(it.key, it.value.asString) }
            deliver(app, Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(extras))
            val manager = app.getSystemService(NotificationManager::class.java)
            shadowOf(manager).allNotifications.forEach { n ->
                println("  notification on ${n.channelId}: ${n.extras.getString(Notification.EXTRA_TITLE)} - ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
            // This also applies to notifications that were posted before this push.
            if (shadowOf(manager).allNotifications.isEmpty()) println("  no notification posted")
        }
        System.getProperty("token")?.let { token ->
            println("token> $token")
            deliver(app, Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token))
            if (server != null) {
                // This waits until some user's device_tokens list contains the delivered token.
                waitFor(server) { s -> s.users.values.any { token in (it["device_tokens"] as? List<*>).orEmpty() } }
                printServer(server)
                println("  token submitted: ${Injector.get().pushTokenRepository.isDeviceTokenSubmitted()}")
            }
        }
        System.getProperty("fcm")?.split(',')?.map { it.trim() }?.forEach { call ->
            println("fcm> $call")
            // Limiting the split to 3 keeps colons in the message: "error:42:bad:input" gives
            // "error", "42" and "bad:input".
            val parts = call.split(':', limit = 3)
            val extras = Bundle().apply {
                // An unknown kind maps to null, so message_type is stored as null.
                putString("message_type", mapOf("deleted" to "deleted_messages", "sent" to "send_event", "error" to "send_error")[parts[0]])
                parts.getOrNull(1)?.let { putString("google.message_id", it) }
                parts.getOrNull(2)?.let { putString("error", it) }
            }
            deliver(app, Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(extras))
        }
        context.emittedEvents.drop(eventsBefore).forEach { (name, data) -> println("  event $name: $data") }
        printLogs()
        server?.close()
    }

    private fun deliver(app: Application, intent: Intent) {
        // setClass makes the intent explicit for this service.
        intent.setClass(app, IntercomFirebaseMessagingService::class.java)
        // Each delivery builds a new service instance and runs onStartCommand with flags 0 and
        // start ID 1.
        Robolectric.buildService(IntercomFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
    }

    private fun waitFor(server: IntercomApiServer, done: (IntercomApiServer) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // This polls every 20 ms for up to 10 s, and a timeout passes silently.
        while (!done(server) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Waiting a further 100 ms after either outcome lets late work land.
        Thread.sleep(100)
    }

    private fun printServer(server: IntercomApiServer) {
        server.requests.forEach { println("  api: $it") }
        server.users.values.forEach { println("  api user: $it") }
    }

    private fun printLogs() {
        val logs = ShadowLog.getLogsForTag("Intercom")
        // Log priorities start at Log.VERBOSE (2), so type − 2 indexes the letters: VERBOSE gives
        // 'V' and ERROR (6) gives 'E'.
        logs.drop(logsShown).forEach { println("  log ${"VDIWEA"[it.type - 2]} ${it.msg}") }
        logsShown = logs.size
    }
}
