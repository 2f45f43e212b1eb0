/*
 * Routes the bridge module's calls by a fixed action code. Codes 0 and 1 turn entitlement and
 * paywall events into normalized maps and send them to the JavaScript side. Code 2 presents a
 * paywall for a trigger, code 3 configures and initializes Helium from an options map, and any
 * other code looks up experiment info. Branch 2 builds new handlers with codes 1 and 0 as its
 * callbacks, so events raised by a presentation come back through this same class. The branches
 * share state only through the PaywallEventBridge object and Helium's global config and identity.
 */
package app.paywall.bridge

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import app.logging.DelegatingLogger
import app.paywall.DefaultPaywallStore
import app.paywall.Environment
import app.paywall.Helium
import app.paywall.PaywallPresentationConfig
import app.paywall.callback.PresentationCallback
import app.paywall.delegate.HeliumPaywallDelegate
import app.paywall.events.EntitledEvent
import app.paywall.events.PaywallEvent
import app.paywall.events.PaywallEventHandlers
import app.paywall.identity.IdentityManagerLocator
import app.paywall.payload.EventPayloads
import app.errors.ModuleException
import app.webview.WebViewUnavailableException
import com.bumptech.glide.f_2
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.internal.measurement.f2_2
import java.io.File
import java.net.URI
import java.util.Locale

/**
 * Handles the module's calls; [action] selects which one this instance performs.
 */
internal class PaywallActionHandler(
    val module: PaywallModule,
    val action: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Each instance only ever runs the one branch fixed by its constructor. An arg of the
        // wrong shape fails its cast with ClassCastException instead of being ignored.
        when (action) {
            0 -> {
                val entitledEvent = arg as EntitledEvent
                // The map is made mutable because normalize receives it, and that same map is then
                // the one sent.
                val map = f_2.K(entitledEvent.event).toMutableMap()
                EventPayloads.normalize(map)
                PaywallEventBridge.sendEvent("onEntitledEvent", map, module)
                return Unit
            }
            1 -> {
                val event = arg as PaywallEvent
                val map = f_2.K(event).toMutableMap()
                EventPayloads.normalize(map)
                PaywallEventBridge.sendEvent("paywallEventHandlers", map, module)
                return Unit
            }
            2 -> {
                // Args arrive by position: the trigger, optional custom traits, then two optional
                // flags that become false in the config below when null.
                val args = arg as Array<*>
                val trigger = args[0] as String
                val customTraits = args[1] as Map<String, Any?>?
                val firstFlag = args[2] as Boolean?
                val secondFlag = args[3] as Boolean?
                PaywallEventBridge.module = module
                PaywallEventBridge.attach(module)

                // Presenting needs an installed WebView provider
                val currentWebViewPackage = try {
                    WebView.getCurrentWebViewPackage()
                } catch (e: RuntimeException) {
                    throw WebViewUnavailableException(e)
                }
                if (currentWebViewPackage == null) {
                    throw WebViewUnavailableException(null)
                }

                val traits = PaywallModule.toUserTraits(module, customTraits)
                val eventHandlers = PaywallEventHandlers(PaywallActionHandler(module, 1))
                // The context's current activity is preferred, with the module's stored reference
                // as the fallback. The result can still be null and is passed to the config as is.
                val activity = module.appContext.currentActivity
                    ?: module.activityReference?.get() as Activity?
                val presentationConfig = PaywallPresentationConfig(
                    activity,
                    traits,
                    firstFlag ?: false,
                    secondFlag ?: false,
                )
                Helium.presentUpsell(
                    trigger,
                    presentationConfig,
                    PaywallActionHandler(module, 0),
                    eventHandlers,
                    PresentationCallback(trigger, 19, module),
                )
                return Unit
            }
            3 -> {
                val args = arg as Array<*>
                val options = args[0] as Map<String, Any?>
                val apiKey = options["apiKey"] as? String
                // A null or empty apiKey skips all configuration and only logs an error, so
                // Helium.config is left as it was.
                if (apiKey != null && apiKey.length != 0) {
                    PaywallEventBridge.module = module
                    PaywallEventBridge.attach(module)
                    val customUserId = options["customUserId"] as? String
                    val customApiEndpoint = options["customAPIEndpoint"] as? String
                    val revenueCatAppUserId = options["revenueCatAppUserId"] as? String
                    val useDefaultDelegate = (options["useDefaultDelegate"] as? Boolean) ?: false
                    val customUserTraits = PaywallModule.toUserTraits(module, options["customUserTraits"] as? Map<String, Any?>)
                    val fallbackBundleUrl = options["fallbackBundleUrlString"] as? String
                    var fallbackBundle = options["fallbackBundleString"] as? String

                    // The loading budget arrives in seconds; -1 turns the loading state off
                    val loadingConfig = PaywallModule.toStringKeyMap(options["paywallLoadingConfig"] as? Map<String, Any?>)
                    val useLoadingState = (loadingConfig?.get("useLoadingState") as? Boolean) ?: true
                    val loadingBudgetSeconds = (loadingConfig?.get("loadingBudget") as? Number)?.toDouble()
                    // Seconds become whole milliseconds, truncated: 2.5 gives 2500 and 0.0004
                    // gives 0, and with no budget the default is 7000. When useLoadingState is
                    // false, -1 is stored whatever the budget. This write sits outside the try
                    // below, so it stays even if initialization fails.
                    val loadingBudgetMs = if (loadingBudgetSeconds != null) (loadingBudgetSeconds * 1000).toLong() else 7000L
                    if (!useLoadingState) {
                        Helium.config.loadingBudgetMs = -1L
                    } else {
                        Helium.config.loadingBudgetMs = loadingBudgetMs
                    }

                    // Matching ignores case. Any name other than sandbox, including a missing one,
                    // selects PRODUCTION.
                    val environmentName = (options["environment"] as? String)?.lowercase(Locale.ROOT)
                    val environment = when (environmentName) {
                        "sandbox" -> Environment.SANDBOX
                        "production" -> Environment.PRODUCTION
                        else -> Environment.PRODUCTION
                    }

                    val wrapperSdkVersion = (options["wrapperSdkVersion"] as? String) ?: "unknown"
                    val config = Helium.config
                    config.wrapperSdk = "expo"
                    config.wrapperSdkVersion = wrapperSdkVersion
                    config.logger = DelegatingLogger(15)

                    // Any exception in this block, including the ModuleException thrown for a
                    // missing context or activity, is logged and swallowed, so this branch never
                    // throws to its caller. Settings written before the failure stay in place.
                    try {
                        val delegateType = (options["delegateType"] as? String) ?: "custom"
                        val context: ReactApplicationContext = module.appContext.b.f()
                            ?: throw ModuleException(25)
                        // The delegate is built before any identity value is written. A missing
                        // activity therefore aborts without setting the user id, the traits or the
                        // RevenueCat id.
                        val delegate: HeliumPaywallDelegate = if (useDefaultDelegate) {
                            val activity = module.appContext.currentActivity
                                ?: module.activityReference?.get() as Activity?
                            if (activity == null) {
                                throw ModuleException(23)
                            }
                            DefaultPaywallDelegate(activity)
                        } else {
                            CustomPaywallDelegate(delegateType)
                        }

                        if (customUserId != null) {
                            Helium.identity.setCustomUserId(customUserId)
                        }
                        // Before initialization the values are kept until the identity manager exists
                        if (customUserTraits != null) {
                            if (Helium.isInitialized()) {
                                val manager = IdentityManagerLocator.getManager()
                                manager.userTraits = customUserTraits
                                // The listener is optional; with none set, only the stored traits
                                // change.
                                manager.traitsListener?.b(customUserTraits)
                            } else {
                                Helium.identity.pendingUserTraits = customUserTraits
                            }
                        }
                        if (revenueCatAppUserId != null) {
                            if (Helium.isInitialized()) {
                                val manager = IdentityManagerLocator.getManager()
                                manager.revenueCatAppUserId = revenueCatAppUserId
                            } else {
                                Helium.identity.pendingRevenueCatAppUserId = revenueCatAppUserId
                            }
                        }
                        config.delegate = delegate

                        // Non-strings are dropped, entries are trimmed and blanks removed: [" a ",
                        // "", 5, "b"] gives {a, b}. An absent list leaves the earlier set
                        // unchanged, while a present but empty list replaces it with an empty set.
                        val consumableProductIds = (options["androidConsumableProductIds"] as? List<*>)
                            ?.mapNotNull { it as? String }
                            ?.map { it.trim() }
                            ?.filter { it.length > 0 }
                            ?.toSet()
                        if (consumableProductIds != null) {
                            Helium.config.consumableProductIds = consumableProductIds
                        }

                        if (customApiEndpoint != null) {
                            // Trailing slashes are trimmed before the suffix is removed, so
                            // api/on-launch/ becomes api. Only one trailing /on-launch is removed.
                            Helium.config.apiEndpoint = customApiEndpoint.trimEnd('/').removeSuffix("/on-launch")
                        }

                        if (fallbackBundleUrl != null) {
                            // A bundle file URL takes precedence over the inline string. When the
                            // file is missing or the URI cannot be read as a file, fallbackBundle
                            // becomes null and the inline string is not used either.
                            fallbackBundle = try {
                                val file = File(URI.create(fallbackBundleUrl))
                                if (file.exists()) file.readText(Charsets.UTF_8) else null
                            } catch (e: Exception) {
                                Helium.config.logger?.logError("\ud83d\udc77 Failed to read fallbacks: " + e.message)
                                null
                            }
                        }
                        if (fallbackBundle != null) {
                            Helium.config.fallbackBundleJson = fallbackBundle
                        }

                        // This call runs only after every config field above has been written.
                        Helium.initialize(context, apiKey, environment)
                    } catch (e: Exception) {
                        Helium.config.logger?.logError("Failed to initialize: " + e.message)
                    }
                } else {
                    Log.e("HeliumPaywallSdk", "initialize called with missing/empty apiKey; aborting.")
                }
                return Unit
            }
            else -> {
                val args = arg as Array<*>
                val trigger = args[0] as String
                // With no store set on Helium, DefaultPaywallStore answers the lookup.
                val store = Helium.paywallStore
                val experimentInfo = (store ?: DefaultPaywallStore).getExperimentInfo(trigger)
                val result: Map<*, *>
                if (experimentInfo == null) {
                    // Failures come back as an ordinary one-entry map keyed
                    // getExperimentInfoErrorMsg, not as an exception, so callers must check for
                    // that key.
                    result = f2_2.q("getExperimentInfoErrorMsg", "No experiment info found for trigger: $trigger")
                } else {
                    result = try {
                        // Round-trip through JSON to get a plain map for the bridge
                        val json = module.gson.toJson(experimentInfo)
                        // MapTypeToken supplies the generic Map type Gson needs for parsing. A
                        // serialization or parse error yields the error map instead.
                        val type = PaywallModule.MapTypeToken().type
                        val parsed: Map<*, *> = module.gson.fromJson(json, type)
                        parsed
                    } catch (e: Exception) {
                        f2_2.q("getExperimentInfoErrorMsg", "Failed to serialize experiment info")
                    }
                }
                return result
            }
        }
    }
}
