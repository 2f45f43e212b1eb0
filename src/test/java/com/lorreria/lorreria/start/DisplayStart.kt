package com.lorreria.lorreria.start

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.paywall.webview.PaywallDialogFragment
import java.io.File
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.paywall.RestorePurchaseConfig
import com.velnelia.paywall.ui.HeliumDialogActivity
import com.velnelia.paywall.ui.HeliumPaywallActivity
import com.velnelia.paywall.ui.PaywallActivityConfig
import com.velnelia.paywall.ui.diagnostic.HeliumPaywallDiagnosticActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The paywall display's screens for the start command. -Ddisplay=dialog opens the restore-failure
 * dialog as the message handler starts it, and prints its views' texts. After -Dhelium.present,
 * the paywall screen that present started opens: what its web view loaded is printed, the page is
 * finished as the web view would finish it, and -Ddisplay.close=back (the default) closes it with
 * the back button and prints the result the caller gets. With -Ddisplay.host=dialog the same
 * presentation opens in the same activity instead, as a PaywallDialogFragment. -Ddisplay.debug
 * runs the app as a debuggable build (set before the SDK initializes), so that a paywall present
 * does not show opens the diagnostic screen, whose texts are printed. -Ddisplay.message posts the
 * page's messages to the opened screen's handler and prints the replies.
 */
object DisplayStart {
    fun start() {
        if (System.getProperty("display.debug") != null) {
            RuntimeEnvironment.getApplication().applicationInfo.flags =
                RuntimeEnvironment.getApplication().applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        }
        val screens = System.getProperty("display").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (screen in screens) when (screen) {
            "dialog" -> {
                val app = RuntimeEnvironment.getApplication()
                val intent = HeliumDialogActivity.createIntent(app, RestorePurchaseConfig.noPurchasesFound)
                val activity = Robolectric.buildActivity(HeliumDialogActivity::class.java, intent).setup().get()
                println("display: ${activity.javaClass.name} shown: ${texts(activity)}")
            }
            else -> println("display: unknown screen '$screen' (known: dialog)")
        }
    }

    /** Opens the screen that present started from [from], if any, and runs it as far as the start can. */
    fun presented(from: Activity) {
        val intent = shadowOf(from).nextStartedActivity ?: return println("  no screen started")
        val config = PaywallActivityConfig.fromIntent(intent)
        println("  started ${intent.component?.className} with $config")
        if (intent.component?.className == HeliumPaywallDiagnosticActivity::class.java.name) {
            val diagnostic = Robolectric.buildActivity(HeliumPaywallDiagnosticActivity::class.java, intent).setup().get()
            return println("  diagnostic: ${texts(diagnostic)}")
        }
        if (intent.component?.className != HeliumPaywallActivity::class.java.name) return
        if (System.getProperty("display.host") == "dialog" && from is FragmentActivity && config != null) return inDialog(from, config)
        val controller = Robolectric.buildActivity(HeliumPaywallActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = awaitPage(activity) ?: return println("  paywall: no page loaded (finishing=${activity.isFinishing})")
        val shadow = shadowOf(webView)
        val loaded = shadow.lastLoadDataWithBaseURL?.data ?: shadow.lastLoadedUrl
        println("  paywall: ${activity.javaClass.simpleName} ${activity.lifecycle.currentState}, web view loaded: $loaded")
        finishPage(webView)
        postMessages(webView)
        if (activity.isFinishing) println("  closed by the page: result=${shadowOf(activity).resultCode} (OK=${Activity.RESULT_OK}, CANCELED=${Activity.RESULT_CANCELED})") else close(controller)
    }

    /**
     * -Ddisplay.message='{"type":...};{"type":...}' posts each message, as the page's script does, to
     * the handler the page was bound to ("Android"), and prints the script each one sent back.
     */
    private fun postMessages(webView: WebView) {
        val messages = System.getProperty("display.message")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: return
        val handler = shadowOf(webView).getJavascriptInterface("Android") as app.tasks5.WebViewMessageHandler? ?: return println("  no message handler bound")
        for (message in messages) {
            val before = shadowOf(webView).lastEvaluatedJavascript
            println("  page posts: $message")
            handler.postMessage(message)
            val deadline = System.currentTimeMillis() + 25_000
            while (shadowOf(webView).lastEvaluatedJavascript === before && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            val reply = shadowOf(webView).lastEvaluatedJavascript
            println("  reply: " + if (reply === before) "(none)" else reply)
            ShadowLooper.idleMainLooper()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("  started: ${it.action ?: it.component?.className} ${it.dataString ?: it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) } ?: ""}") }
        }
    }

    private fun inDialog(host: FragmentActivity, config: PaywallActivityConfig) {
        val dialog = PaywallDialogFragment().apply { arguments = Bundle().apply(config::putInBundle) }
        dialog.showNow(host.supportFragmentManager, "paywall")
        val webView = awaitPage(host, dialog.requireDialog().window!!.decorView) ?: return println("  paywall dialog: no page loaded")
        println("  paywall dialog on ${host.javaClass.simpleName}: shown=${dialog.isAdded}, web view loaded: ${shadowOf(webView).lastLoadedUrl}")
        finishPage(webView)
        dialog.requireDialog().onBackPressed()
        ShadowLooper.idleMainLooper()
        println("  closed by back: shown=${dialog.isAdded}")
    }

    private fun finishPage(webView: WebView) {
        val shadow = shadowOf(webView)
        shadow.lastLoadedUrl?.removePrefix("file://")?.let(::File)?.takeIf { it.exists() }?.let { println("  page: ${it.readText()}") }
        webView.webViewClient.onPageStarted(webView, shadow.lastLoadedUrl, null)
        webView.webViewClient.onPageFinished(webView, shadow.lastLoadedUrl)
        ShadowLooper.idleMainLooper()
        println("  page finished; scripts run by the client: ${shadow.lastEvaluatedJavascript?.take(60)}...")
    }

    private fun close(controller: ActivityController<HeliumPaywallActivity>) {
        val activity = controller.get()
        when (System.getProperty("display.close") ?: "back") {
            "back" -> activity.onBackPressedDispatcher.onBackPressed()
        }
        ShadowLooper.idleMainLooper()
        println("  closed: finishing=${activity.isFinishing}, result=${shadowOf(activity).resultCode} (OK=${Activity.RESULT_OK}, CANCELED=${Activity.RESULT_CANCELED})")
        controller.destroy()
    }

    private fun awaitPage(activity: Activity, root: View? = null): WebView? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val webView = find(root ?: activity.findViewById(android.R.id.content)) { it is WebView } as WebView?
            if (webView != null && (shadowOf(webView).lastLoadDataWithBaseURL != null || shadowOf(webView).lastLoadedUrl != null)) return webView
            if (activity.isFinishing) return null
            Thread.sleep(20)
        }
        return null
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(android.R.id.content))
        return out
    }
}
