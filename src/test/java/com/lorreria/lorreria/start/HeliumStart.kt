package com.lorreria.lorreria.start

import android.app.Activity
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.config.ApiOverrides
import backend.HeliumBackend
import com.velnelia.paywall.core.HeliumController
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowLooper

/**
 * The paywall SDK's part of the start: before the JS calls, the backend stand-in starts on this
 * machine (data file -Dhelium.backend, default stubs/backend/helium-backend.json), the SDK's base
 * URL setting points at it and its analytics certificate is trusted; after them, -Dhelium.present
 * presents that trigger's paywall from the activity, and what the backend received is printed.
 */
object HeliumStart {
    var backend: HeliumBackend? = null
        private set

    fun dataFile(): File =
        System.getProperty("helium.backend")?.let(::File)
            ?: generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .map { File(it, "stubs/backend/helium-backend.json") }.first { it.exists() }

    fun beforeJs(): HeliumBackend {
        onValidatedWifi()
        // The device's WebView provider, as a presentation checks for it.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview" })
        val data = dataFile()
        // A fresh device: no analytics queued by an earlier run (the client keeps its queue under /tmp).
        val writeKey = Regex("\"segmentWriteKey\"\\s*:\\s*\"([^\"]+)\"").find(data.readText())?.groupValues?.get(1)
        writeKey?.let { File("/tmp/analytics-kotlin/$it").deleteRecursively() }
        val server = HeliumBackend.fromFile(data).start()
        System.setProperty("javax.net.ssl.trustStore", server.trustStorePath)
        System.setProperty("javax.net.ssl.trustStorePassword", server.storePassword)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        HeliumController.settings.overrides = ApiOverrides(server.baseUrl)
        backend = server
        println("helium backend: ${server.baseUrl} (analytics ${server.analyticsHost})")
        return server
    }

    /** The device is on a validated Wi-Fi network, as the SDK checks before downloading. */
    fun onValidatedWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun afterJs(activity: Activity) {
        System.getProperty("helium.present")?.takeIf { it.isNotBlank() }?.let { trigger ->
            println("present> $trigger")
            HeliumController.present(
                trigger,
                app.paywall.PaywallPresentationConfig(fromActivityContext = activity),
                presentationResultHandler = { println("  presentation result: skipped") },
                eventHandler = { println("  event handler: $it") },
                exceptionHandler = { println("  not shown: $it") },
            )
            ShadowLooper.idleMainLooper()
            DisplayStart.presented(activity)
        }
        val server = backend ?: return
        // Analytics go out in batches: wait until none has come for a while.
        val deadline = System.currentTimeMillis() + 15_000
        var seen = -1
        while (server.launchRequests.isNotEmpty() && seen != server.events.size && System.currentTimeMillis() < deadline) {
            seen = server.events.size
            Thread.sleep(2_000)
        }
        server.launchRequests.forEachIndexed { i, r ->
            val context = r["userContext"]?.let { it as? kotlinx.serialization.json.JsonObject }
            println("backend on-launch #${i + 1}: userId=${r["userId"]} additionalParams=${context?.get("additionalParams")}")
        }
        println("backend analytics events: ${server.events.map { it["event"] ?: it["type"] }}")
        server.stop()
    }
}
