/*
 * Bridges a paywall page running in a WebView to the native app. JavaScript calls postMessage with
 * a JSON string, which is decoded into a WebMessage and then handled on the given coroutine
 * scope. handleMessage chooses a branch by message type: purchase, restore, dismiss, navigation,
 * analytics, haptics, JS error reporting or opening a second-try paywall. Most branches reply
 * through sendResult, keyed by the incoming messageId so the page can match each reply to its
 * request. The trigger name, template name and restoreEnabled flag on the shared PaywallViewModel
 * are copied into every tracked event.
 */
package app.tasks5

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.velnelia.paywall.ui.HeliumDialogActivity

import app.paywall.RestorePurchaseConfig
import app.paywall.PaywallSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import paywall.SessionValueProvider
import com.velnelia.paywall.core.ui.PaywallManagerImpl as PaywallLoader

import com.velnelia.paywall.ui.PaywallPresentationState
import com.velnelia.paywall.ui.diagnostic.HeliumPaywallDiagnosticActivity

import app.util2.TaskHolder

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

import app.paywall.config.PaywallLookup.NotFound as LookupNotFound
import app.paywall.config.PaywallLookup.Found as EntitySuccess

import paywall.webview.PurchaseResult


import app.platform.UrlUtils
import app.paywall.analytics.LinkSource
import app.paywall.analytics.PaywallObservabilityScope

import app.action.PaywallAction
import app.action.HapticType
import app.action.CustomAction

import paywall.event.PaywallButtonPressedEvent
import paywall.event.PaywallDismissedEvent
import paywall.event.CustomPaywallActionEvent
import paywall.event.PaywallOpenFailed

import paywall.event.PaywallUnavailableReason

import app.report.ErrorReporter as ErrorReporter2

import logging.Logger as Logger2

import helium.purchase.PaywallViewModel

/**
 * The WebView should expose an instance through addJavascriptInterface so that page scripts can
 * call postMessage, and replies are posted back to the same webView.
 */
class WebViewMessageHandler(
    private val context: Context,
    private val webView: WebView,
    private val delegate: PaywallViewModel,
    private val purchaseConfigProvider: () -> Any?,
    private val coroutineScope: CoroutineScope,
    private val haptics: TaskHolder,
    private val logger: Logger2,
    private val observabilityScopeProvider: SessionValueProvider,
    private val errorReporter: ErrorReporter2,
) {
    // --- Bridge Handling ---

    @JavascriptInterface
    fun postMessage(jsonMessage: String) {
        // Ignore logging messages
        if (jsonMessage.contains("\"type\":\"logging\"")) return

        // A message that fails to decode is dropped without a reply, so the page never gets a
        // result for that messageId.
        val message = try {
            Json.decodeFromString(WebMessage.serializer(), jsonMessage)
        } catch (e: Exception) {
            return
        }

        // postMessage returns as soon as the coroutine starts, so the bridge thread is not held up
        // while suspending calls such as makePurchase2 run.
        coroutineScope.launch {
            handleMessage(message)
        }
    }

    /**
     * Every branch except sdk-detected-js-error replies once with the message's messageId, and a
     * reply is sent before any completion handling runs.
     */
    private suspend fun handleMessage(message: WebMessage) {
        val callback = this.delegate.callback
        val type = message.type
        val data = message.data
        val messageId = message.messageId

        when (type) {
            "subscribe" -> {
                // The press haptic fires before the purchase starts, so it plays even when the
                // purchase later fails or is cancelled.
                this.haptics.performHaptic(PaywallAction.Press)

                // The product field is optional. Without it, the purchase goes ahead with whatever
                // product the view model already has selected.
                val productId = data["product"]?.jsonPrimitive?.contentOrNull
                if (productId != null) {
                    this.delegate.selectProduct2(productId)
                }

                // Suspends until the purchase flow ends, and each result maps to one status
                // string. Only Purchased and Restored call handleCompletion, after the reply is
                // sent. Pending plays no haptic and leaves the paywall open.
                val result = this.delegate.makePurchase2()
                when (result) {
                    PurchaseResult.Purchased -> {
                        this.haptics.performHaptic(PaywallAction.Success)
                        this.sendResult(messageId, mapOf("status" to "purchased"))
                        this.delegate.handleCompletion()
                    }
                    PurchaseResult.Cancelled -> {
                        this.haptics.performHaptic(PaywallAction.Cancel)
                        this.sendResult(messageId, mapOf("status" to "cancelled"))
                    }
                    PurchaseResult.Failed -> {
                        this.haptics.performHaptic(PaywallAction.Fail)
                        this.sendResult(messageId, mapOf("status" to "failed"))
                    }
                    PurchaseResult.Pending -> {
                        this.sendResult(messageId, mapOf("status" to "pending"))
                    }
                    PurchaseResult.Restored -> {
                        this.sendResult(messageId, mapOf("status" to "restored"))
                        this.delegate.handleCompletion()
                    }
                }
            }

            "restore-purchases" -> {
                // On success the page gets "success" and the paywall completes. On failure the
                // page gets "failed", and a native dialog may also be shown.
                val restored = this.delegate.restorePurchases2()
                if (restored) {
                    this.sendResult(messageId, mapOf("status" to "success"))
                    this.delegate.handleCompletion()
                } else {
                    this.sendResult(messageId, mapOf("status" to "failed"))
                    val ctx = this.context
                    // No dialog is shown when the provider returns null. Its title, message and
                    // button text are passed to HeliumDialogActivity as intent extras.
                    val purchaseConfig = this.purchaseConfigProvider() as RestorePurchaseConfig?
                    if (purchaseConfig != null) {
                        val appContext = ctx.applicationContext
                        val intent = Intent(ctx, HeliumDialogActivity::class.java).apply {
                            putExtra("extra_title", purchaseConfig.title)
                            putExtra("extra_message", purchaseConfig.message)
                            putExtra("extra_button_text", purchaseConfig.buttonText)
                            // The activity is started from the application context, which is not
                            // an Activity. Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        appContext.startActivity(intent)
                    }
                }
            }

            "dismiss" -> {
                this.delegate.logger.debug("Action fired: dismiss()")
                // dismiss and dismiss-all run the same steps, refresh(false) and then a
                // PaywallDismissedEvent. They differ only in the log text and the dismissAll flag
                // on the event.
                this.delegate.callback.refresh(false)
                this.delegate.callback.trackEvent(
                    PaywallDismissedEvent(
                        timestamp = System.currentTimeMillis(),
                        triggerName = this.delegate.triggerName,
                        paywallName = this.delegate.getTemplateName(),
                        isSecondTry = this.delegate.restoreEnabled,
                        dismissAll = false,
                    )
                )
                this.sendResult(messageId, mapOf("status" to "success"))
            }

            "dismiss-all" -> {
                this.delegate.logger.debug("Action fired: dismissAll()")
                this.delegate.callback.refresh(false)
                this.delegate.callback.trackEvent(
                    PaywallDismissedEvent(
                        timestamp = System.currentTimeMillis(),
                        triggerName = this.delegate.triggerName,
                        paywallName = this.delegate.getTemplateName(),
                        isSecondTry = this.delegate.restoreEnabled,
                        dismissAll = true,
                    )
                )
                this.sendResult(messageId, mapOf("status" to "success"))
            }

            "navigate" -> {
                val target = data["target"]?.jsonPrimitive?.contentOrNull
                val ctx = this.webView.context
                // The target may be null here, and openExternalUrl reports whether a URL was
                // opened. A false result becomes an error reply and not a success.
                val opened = UrlUtils.openExternalUrl(ctx, target, this.logger, this.observabilityScopeProvider() as PaywallObservabilityScope, LinkSource.NAVIGATE)
                if (opened) {
                    this.sendResult(messageId, mapOf("status" to "success"))
                } else {
                    this.sendResult(messageId, mapOf("status" to "error", "message" to "Missing or invalid target"))
                }
            }

            "cta-pressed" -> {
                // A missing componentName means no event is tracked and an error reply is sent.
                val componentName = data["componentName"]?.jsonPrimitive?.contentOrNull
                if (componentName != null) {
                    this.delegate.logger.debug("Action fired: onCTAPress($componentName)")
                    this.delegate.callback.trackEvent(
                        PaywallButtonPressedEvent(
                            triggerName = this.delegate.triggerName,
                            paywallName = this.delegate.getTemplateName(),
                            buttonName = componentName,
                            isSecondTry = this.delegate.restoreEnabled,
                            timestamp = System.currentTimeMillis(),
                        )
                    )
                    this.sendResult(messageId, mapOf("status" to "success"))
                } else {
                    this.sendResult(messageId, mapOf("status" to "error", "message" to "Missing componentName"))
                }
            }

            "custom-action" -> {
                // Both params and actionName must be present. If either is missing, nothing is
                // tracked and no haptic plays.
                val params = data["params"] as? JsonObject
                val actionName = data["actionName"]?.jsonPrimitive?.contentOrNull

                if (params != null && actionName != null) {
                    // The optional hlm_haptic value maps to a haptic type, for example "cancel" to
                    // Warning and "failure" to Error. Any other value skips the haptic, but the
                    // custom action is still tracked.
                    val hapticType = params["hlm_haptic"]?.jsonPrimitive?.contentOrNull
                    if (hapticType != null) {
                        val action = when (hapticType) {
                            "success" -> HapticType.Success
                            "selection" -> HapticType.Selection
                            "cancel" -> HapticType.Warning
                            "failure" -> HapticType.Error
                            else -> null
                        }
                        if (action != null) {
                            val customAction = CustomAction(hapticType)
                            // The CustomAction built from the raw hlm_haptic string is played when
                            // it is enabled and not throttled, posted to the web view's thread.
                            this.haptics.performHaptic(customAction)
                        }
                    }

                    this.delegate.logger.debug("Action fired: onCustomAction($actionName with $params)")
                    this.delegate.callback.trackEvent(
                        CustomPaywallActionEvent(
                            timestamp = System.currentTimeMillis(),
                            triggerName = this.delegate.triggerName,
                            paywallName = this.delegate.getTemplateName(),
                            isSecondTry = this.delegate.restoreEnabled,
                            actionName = actionName,
                            params = params,
                        )
                    )
                    this.sendResult(messageId, mapOf("status" to "success"))
                } else {
                    this.sendResult(messageId, mapOf("status" to "error", "message" to "Missing actionName or params"))
                }
            }

            "select-product" -> {
                // The product is selected before the selection haptic, and the success reply
                // echoes the productId back to the page.
                val productId = data["productId"]?.jsonPrimitive?.contentOrNull
                if (productId != null) {
                    this.delegate.selectProduct2(productId)
                    this.haptics.performHaptic(PaywallAction.Select)
                    this.sendResult(messageId, mapOf("status" to "success", "selectedProduct" to productId))
                } else {
                    this.sendResult(messageId, mapOf("status" to "error", "message" to "Missing productId"))
                }
            }

            "show-secondary-paywall" -> {
                val uuid = data["uuid"]?.jsonPrimitive?.contentOrNull
                // The fallback trigger appends a suffix to the current trigger, for example
                // "onboarding" gives "onboarding_second_try".
                val defaultSecondTryTrigger = "${this.delegate.triggerName}_second_try"
                this.delegate.logger.debug("Action fired: showSecondaryPaywall($uuid)")

                // Preview triggers skip the uuid lookup and go straight to the second-try trigger
                val triggerName = this.delegate.triggerName

                var shown = false
                // The uuid lookup runs only when a uuid is given and the current trigger is
                // neither preview trigger. Otherwise the code goes straight to the second-try
                // fallback below.
                if (uuid != null && triggerName != "helium_preview_trigger" && triggerName != "helium_preview_trigger_second_try") {
                    val sdk = callback.first as PaywallLoader
                    val pm = sdk.paywallTriggerProvider
                    val repo = pm.configurationRepository
                    // A LookupNotFound result is logged and leaves trigger null, so shown stays
                    // false and the fallback runs.
                    val paywallResult = repo.getConfigByPaywallUuid(uuid)
                    val trigger = when (paywallResult) {
                        is EntitySuccess -> paywallResult.entity
                        LookupNotFound -> {
                            pm.logger.info("Failed to retrieve paywall template name for uuid: $uuid")
                            null
                        }
                    }
                    if (trigger != null) {
                        // shown is whatever runAsync returns for the resolved trigger. A false
                        // result still falls through to the second-try fallback.
                        shown = callback.runAsync(trigger.trigger)
                    }
                }

                // The fallback runs when there was no uuid, when the trigger was a preview
                // trigger, when the lookup failed, or when runAsync returned false.
                if (!shown) {
                    val sdk = callback.first as PaywallLoader
                    val secondTryTrigger = defaultSecondTryTrigger
                    val config = sdk.paywallTriggerProvider.getPaywallConfig(secondTryTrigger)
                    // runAsync is called only when a config exists for the second-try trigger,
                    // because the && short-circuits.
                    val canShow = config != null && callback.runAsync(secondTryTrigger)
                    // When no second-try paywall could be shown, the failure is recorded twice:
                    // once as a PaywallOpenFailed event with reason "secondTryNoMatch", and once
                    // as a SECOND_TRY_NO_MATCH not-shown reason for the diagnostic screen.
                    if (!canShow) {
                        // For example, uuid "abc" with trigger "onboarding" gives "Second try - no
                        // paywall found for uuid: abc, trigger: onboarding_second_try."
                        val errorMessage = "Second try - no paywall found for ${if (uuid != null) "uuid: $uuid, " else ""}trigger: $secondTryTrigger."
                        val secondTryConfig = sdk.paywallTriggerProvider.getPaywallConfig(secondTryTrigger)
                        val secondTrySession = PaywallSession(
                            null,
                            secondTryTrigger,
                            true,
                            secondTryConfig,
                        )
                        sdk.eventTracker.dispatch(
                            PaywallOpenFailed(
                                timestamp = System.currentTimeMillis(),
                                triggerName = secondTryTrigger,
                                paywallName = secondTryConfig?.templateName.orEmpty(),
                                isSecondTry = true,
                                null,
                                null,
                                errorMessage,
                                "secondTryNoMatch",
                            ),
                            secondTrySession,
                        )
                        HeliumPaywallDiagnosticActivity.show(
                            sdk.appContext,
                            secondTryTrigger,
                            PaywallPresentationState.NotShown(PaywallUnavailableReason.SECOND_TRY_NO_MATCH),
                        )
                    }
                }

                // The page always gets "success" here, even when no secondary paywall was shown.
                this.sendResult(messageId, mapOf("status" to "success"))
            }

            "sdk-detected-js-error" -> {
                // A missing source is reported as "unknown", and the other fields are passed on as
                // null when absent. This branch sends no reply to the page.
                val source = data["source"]?.jsonPrimitive?.contentOrNull ?: "unknown"
                val msg = data["message"]?.jsonPrimitive?.contentOrNull
                val stack = data["stack"]?.jsonPrimitive?.contentOrNull
                val loadToken = data["loadToken"]?.jsonPrimitive?.contentOrNull
                this.errorReporter.reportJsError(source, msg, stack, loadToken)
            }

            else -> {
                // The reply for an unknown type has only a message and no status key.
                this.sendResult(messageId, mapOf("message" to "Unknown message type"))
            }
        }
    }

    // --- Helpers ---

    private fun sendResult(messageId: String, result: Map<String, String?>) {
        // The reply is posted to the WebView's message queue, so it is delivered on the UI thread
        // after the current handling step returns.
        this.webView.post { sendResponse(this.webView, result, messageId) }
    }

    companion object {
        fun sendResponse(webView: WebView, data: Map<String, String?>, messageId: String) {
            // Convert data to JSON string
            val jsonData = Json.encodeToString(data)

            // Escape the JSON string for JavaScript
            val escapedJson = jsonData
                .replace("\\", "\\\\")
                .replace("'", "\\'")

            // Encode the message id as a JavaScript string literal
            val messageIdLiteral = Json.encodeToString(messageId)

            val js = "window.handleNativeResponse($messageIdLiteral, JSON.parse('$escapedJson'))"

            webView.evaluateJavascript(js, null)
        }
    }

}
