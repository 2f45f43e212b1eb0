/*
 * Builds a PaywallWebView with the shared logger once the main message queue goes idle.
 */
package paywall

import android.content.Context
import android.os.MessageQueue
import logging.Logger
import app.paywall.webview.PaywallWebView

/**
 * Creates a [PaywallWebView] once the main thread goes idle so the WebView is
 * already initialized when a paywall is shown. Runs only once.
 */
class IdlePrefetchHandler(val appContext: Context) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        PaywallWebView(appContext, Logger.default())
        // Returning false removes this handler from the queue, so it runs once.
        return false
    }
}
