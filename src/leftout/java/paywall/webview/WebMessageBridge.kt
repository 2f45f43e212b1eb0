/*
 * Receives JSON messages from page JavaScript, decodes them into WebMessage and handles each in a
 * coroutine on the given scope. handleMessage dispatches on the message type to the
 * PurchaseDelegate, or to activity launches for links and the restore-failure dialog. It answers
 * through respond with a status map keyed by the message's messageId. Responses are posted to the
 * WebView's thread before WebViewMessageHandler sends them, so a handler may run on any
 * dispatcher.
 */
package paywall.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.paywall.RestorePurchaseConfig
import app.tasks5.WebViewMessageHandler
import billing.product.PurchaseDelegate
import com.velnelia.paywall.core.handler.WebMessage
import com.velnelia.paywall.ui.HeliumDialogActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Bridge for handling JavaScript to native messages from the paywall WebView.
 */
internal class WebMessageBridge(
    private val context: Context,
    private val webView: WebView,
    private val delegate: PurchaseDelegate,
    private val purchaseConfigProvider: () -> RestorePurchaseConfig?,
    private val coroutineScope: CoroutineScope
) {
    companion object

    /**
     * Exposed to page scripts once this object is added as a JavaScript interface. WebView calls
     * it on a background thread, so the work is handed to the coroutine scope rather than done
     * here.
     */
    @JavascriptInterface
    fun postMessage(jsonMessage: String) {

            // Logging messages are ignored
            if (jsonMessage.contains("\"type\":\"logging\"")) return

            // Input that fails to decode is dropped with no response, so the page gets no reply
            // for it.
            val message = try {
                Json.decodeFromString<WebMessage>(jsonMessage)
            } catch (e: Exception) {
                return
            }
            // launch returns at once, so postMessage never waits for purchases or restores to
            // finish.
            coroutineScope.launch {
                handleMessage(message)
            }
    }

    private suspend fun handleMessage(message: WebMessage) {
        // Handle different message types
        when (message.type) {
            "cta-pressed" -> {
                // A missing componentName returns without responding; the same holds for navigate
                // without a target and show-secondary-paywall without a uuid.
                val componentName = message.data["componentName"]?.jsonPrimitive?.contentOrNull ?: return
                delegate.ctaPressed(componentName)
                respond(message.messageId, mapOf("status" to "success"))
            }

            "dismiss" -> {
                delegate.dismiss()
                respond(message.messageId, mapOf("status" to "success"))
            }

            "subscribe" -> {
                // Auto-select product if provided
                val productId = message.data["product"]?.jsonPrimitive?.contentOrNull
                // The optional product is selected before purchase so the purchase applies to it.
                productId?.let {
                    delegate.selectProduct(it)
                }

                // The when covers every PurchaseResult subtype; only Purchased and Restored call
                // finishPurchase, and only after the response is queued.
                when (delegate.purchase()) {
                    PurchaseResult.Purchased -> {
                        respond(message.messageId, mapOf("status" to "purchased"))
                        delegate.finishPurchase()
                    }
                    PurchaseResult.Restored -> {
                        respond(message.messageId, mapOf("status" to "restored"))
                        delegate.finishPurchase()
                    }
                    PurchaseResult.Cancelled -> {
                        respond(message.messageId, mapOf("status" to "cancelled"))
                    }
                    PurchaseResult.Pending -> {
                        respond(message.messageId, mapOf("status" to "pending"))
                    }
                    PurchaseResult.Failed -> {
                        respond(message.messageId, mapOf("status" to "failed"))
                    }
                }
            }

            "restore-purchases" -> {
                val success = delegate.restorePurchases()
                // On success the page is answered before finishPurchase; on failure the dialog is
                // shown only when the provider returns a config.
                if (success) {
                    respond(message.messageId, mapOf("status" to "success"))
                    delegate.finishPurchase()
                } else {
                    respond(message.messageId, mapOf("status" to "failed"))
                    // Show the restore failure dialog, if configured
                    purchaseConfigProvider()?.let { config ->
                        val intent = HeliumDialogActivity.createIntent(context, config)
                        context.applicationContext.startActivity(intent)
                    }
                }
            }

            "select-product" -> {
                val productId = message.data["productId"]?.jsonPrimitive?.contentOrNull
                // Without a productId nothing is selected and no response is sent.
                if (productId != null) {
                    delegate.selectProduct(productId)
                    respond(message.messageId, mapOf("status" to "success", "selectedProduct" to productId))
                }
            }

            "navigate" -> {
                val target = message.data["target"]?.jsonPrimitive?.contentOrNull ?: return
                // NEW_TASK is needed because startActivity is called on a plain Context, which may
                // not be an Activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                respond(message.messageId, mapOf("status" to "success"))
            }

            "dismiss-all" -> {
                delegate.dismissAll()
                respond(message.messageId, mapOf("status" to "success"))
            }

            "show-secondary-paywall" -> {
                // Handle secondary paywall presentation
                val uuid = message.data["uuid"]?.jsonPrimitive?.contentOrNull ?: return
                delegate.showSecondaryPaywall(uuid)
                respond(message.messageId, mapOf("status" to "success"))
            }

            "custom-action" -> {
                // Handle custom action with actionName and params
                val params = message.data["params"] as? JsonObject
                val actionName = message.data["actionName"]?.jsonPrimitive?.contentOrNull
                
                // params must be a JSON object: a string or array value makes the cast yield null
                // and produces the error response.
                if (params != null && actionName != null) {
                    delegate.customAction(actionName, params)
                    respond(message.messageId, mapOf("status" to "success"))
                } else {
                    respond(message.messageId, mapOf("status" to "error", "message" to "Missing actionName or params"))
                }
            }

            else -> {
                // Unknown message type
                respond(message.messageId, mapOf("message" to "Unknown message type"))
            }
        }
    }

    /**
     * Sends response back to JavaScript
     */
    private fun respond(messageId: String, data: Map<String, String?>) {
        // Posting defers the send to the WebView's UI thread, which WebView calls require, and
        // queues responses in call order.
        webView.post {
            WebViewMessageHandler.sendResponse(webView, data, messageId)
        }
    }
}
