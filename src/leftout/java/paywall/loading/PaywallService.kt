package paywall.loading

import android.content.Context
import android.os.Looper
import app.paywall.PaywallProductsLoader
import app.paywall.webview.PaywallWebView
import billing.product.ProductsSource
import xe0.o0_2
import y20.Logger

/**
 * Facade for the paywall subsystem.
 */
interface PaywallService {
    fun getPaywall(trigger: String): Paywall
    fun getStore(): o0_2<*>
    fun setEventListener(listener: PaywallEventSink)
    fun setSessionActive(sessionId: String, active: Boolean)
    fun createPaywall(context: Context, parameters: PaywallLoadParameters, productSource: ProductsSource): PaywallWebView
    fun getProductsLoader(): PaywallProductsLoader

    companion object Default {
        /**
         * Set before the idle handler runs, so repeated calls queue no second handler; it is never
         * reset.
         */
        var prewarmed = false

        fun schedulePrewarm(context: Context) {
            if (prewarmed) return
            prewarmed = true

            // Builds a throwaway paywall view once the main thread is idle; returning false removes the handler
            Looper.getMainLooper().queue.addIdleHandler {
                // The instance is discarded; only its construction matters.
                PaywallWebView(Logger.getDefault(), context)
                false
            }
        }
    }
}
