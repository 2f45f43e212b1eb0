/*
 * Routes the bridge module's calls by a fixed action code. Codes 0 and 1 turn entitlement and
 * paywall events into normalized maps and send them to the JavaScript side. Code 2 presents a
 * paywall for a trigger, code 3 configures and initializes Helium from an options map, and any
 * other code looks up experiment info. Branch 2 builds new handlers with codes 1 and 0 as its
 * callbacks, so events raised by a presentation come back through this same class. The branches
 * share state only through the module's event emitter and the facade's settings and identity: the
 * module is the registered HeliumPaywallSdk module, and the facade is HeliumController.
 */
package app.paywall.bridge

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import app.billing.PlayBillingRepository
import app.config.ApiOverrides
import app.helium.bridge.EventEmitter
import app.helium.bridge.normalizeEventPayload
import app.paywall.ActivityProvider
import app.paywall.PaywallPresentationConfig
import app.media.ModuleException
import app.util.Logger
import app.webview.WebViewUnavailableException
import billing2.PurchaseController
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.reflect.TypeToken
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumState
import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.IdentityManager
import com.velnelia.paywall.core.fromJs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import paywall.event.EventForwarder
import paywall.event.EventPropertiesMapper
import paywall.event.PaywallEvent
import sdk.HeliumEnvironment as Environment
import app.helium.bridge.HeliumModule as PaywallModule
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
                // The facade reports an entitled user's skip with no event, so the payload is empty;
                // normalize receives the map that is then sent.
                val map = mutableMapOf<String, Any?>()
                normalizeEventPayload(map)
                EventEmitter.emit("onEntitledEvent", map, module)
                return Unit
            }
            1 -> {
                val event = arg as PaywallEvent
                val map = EventPropertiesMapper.toMap(event).toMutableMap()
                normalizeEventPayload(map)
                EventEmitter.emit("paywallEventHandlers", map, module)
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
                EventEmitter.module = module
                HeliumController.state.attach(module.appContext.reactContext)

                // Presenting needs an installed WebView provider
                val currentWebViewPackage = try {
                    WebView.getCurrentWebViewPackage()
                } catch (e: RuntimeException) {
                    throw WebViewUnavailableException(e)
                }
                if (currentWebViewPackage == null) {
                    throw WebViewUnavailableException(null)
                }

                val traits = customTraits?.let { HeliumUserTraits.fromJs(it) }
                val eventHandlers = EventForwarder(PaywallActionHandler(module, 1))
                // The context's current activity is preferred, with the module's stored reference
                // as the fallback. The result can still be null and is passed to the config as is.
                val activity = module.appContext.currentActivity
                val presentationConfig = PaywallPresentationConfig(
                    activity,
                    traits,
                    firstFlag ?: false,
                    secondFlag ?: false,
                )
                HeliumController.present(
                    trigger,
                    presentationConfig,
                    { PaywallActionHandler(module, 0)(null) },
                    eventHandlers,
                )
                return Unit
            }
            3 -> {
                val args = arg as Array<*>
                val options = args[0] as Map<String, Any?>
                val apiKey = options["apiKey"] as? String
                // A null or empty apiKey skips all configuration and only logs an error, so
                // the facade's settings are left as they were.
                if (apiKey != null && apiKey.length != 0) {
                    EventEmitter.module = module
                    HeliumController.state.attach(module.appContext.reactContext)
                    val customUserId = options["customUserId"] as? String
                    val customApiEndpoint = options["customAPIEndpoint"] as? String
                    val revenueCatAppUserId = options["revenueCatAppUserId"] as? String
                    val useDefaultDelegate = (options["useDefaultDelegate"] as? Boolean) ?: false
                    val customUserTraits = (options["customUserTraits"] as? Map<String, Any?>)?.let { HeliumUserTraits.fromJs(it) }
                    val fallbackBundleUrl = options["fallbackBundleUrlString"] as? String
                    var fallbackBundle = options["fallbackBundleString"] as? String

                    // The loading budget arrives in seconds; -1 turns the loading state off
                    val loadingConfig = options["paywallLoadingConfig"] as? Map<String, Any?>
                    val useLoadingState = (loadingConfig?.get("useLoadingState") as? Boolean) ?: true
                    val loadingBudgetSeconds = (loadingConfig?.get("loadingBudget") as? Number)?.toDouble()
                    // Seconds become whole milliseconds, truncated: 2.5 gives 2500 and 0.0004
                    // gives 0, and with no budget the default is 7000. When useLoadingState is
                    // false, -1 is stored whatever the budget. This write sits outside the try
                    // below, so it stays even if initialization fails.
                    val loadingBudgetMs = if (loadingBudgetSeconds != null) (loadingBudgetSeconds * 1000).toLong() else 7000L
                    if (!useLoadingState) {
                        HeliumController.settings.timeout = -1L
                    } else {
                        HeliumController.settings.timeout = loadingBudgetMs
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
                    val config = HeliumController.settings
                    config.setSdkInfo("expo", wrapperSdkVersion)
                    config.setLogger(Logger.tag())

                    // Any exception in this block, including the ModuleException thrown for a
                    // missing context or activity, is logged and swallowed, so this branch never
                    // throws to its caller. Settings written before the failure stay in place.
                    try {
                        val delegateType = (options["delegateType"] as? String) ?: "custom"
                        val context: ReactApplicationContext = module.appContext.reactContext
                        // The delegate is built before any identity value is written. A missing
                        // activity therefore aborts without setting the user id, the traits or the
                        // RevenueCat id.
                        // The custom delegate (purchases answered by JS) waits out of the build; the
                        // facade's own Play Store handle stands for it.
                        val delegate: PurchaseController? = if (useDefaultDelegate) {
                            val activity = module.appContext.currentActivity
                            if (activity == null) {
                                throw ModuleException("No activity for the default purchase delegate ($delegateType)")
                            }
                            PlayBillingRepository({ ActivityProvider.forActivity(activity) }, config.logger, config.productIds.toSet(),
                                CoroutineScope(Dispatchers.IO + SupervisorJob()))
                        } else {
                            null
                        }

                        if (customUserId != null) {
                            HeliumController.config.storeUserId(customUserId)
                        }
                        // Before initialization the values are kept until the identity manager exists
                        if (customUserTraits != null) {
                            if (HeliumController.isInitialized) {
                                val manager = IdentityManager.getOrCreateInstance()
                                // The manager's traits listener stores them too.
                                manager.setUserTraits(customUserTraits)
                            } else {
                                HeliumController.config.setUserTraits(customUserTraits)
                            }
                        }
                        if (revenueCatAppUserId != null) {
                            if (HeliumController.isInitialized) {
                                val manager = IdentityManager.getOrCreateInstance()
                                manager.updateRevenueCatAppUserId(revenueCatAppUserId)
                            } else {
                                HeliumController.config.setRevenueCatAppUserId(revenueCatAppUserId)
                            }
                        }
                        delegate?.let { config.handle = it }

                        // Non-strings are dropped, entries are trimmed and blanks removed: [" a ",
                        // "", 5, "b"] gives {a, b}. An absent list leaves the earlier set
                        // unchanged, while a present but empty list replaces it with an empty set.
                        val consumableProductIds = (options["androidConsumableProductIds"] as? List<*>)
                            ?.mapNotNull { it as? String }
                            ?.map { it.trim() }
                            ?.filter { it.length > 0 }
                            ?.toSet()
                        if (consumableProductIds != null) {
                            config.productIds = consumableProductIds.toList()
                        }

                        if (customApiEndpoint != null) {
                            // Trailing slashes are trimmed before the suffix is removed, so
                            // api/on-launch/ becomes api. Only one trailing /on-launch is removed.
                            config.overrides = ApiOverrides(customApiEndpoint.trimEnd('/').removeSuffix("/on-launch") + "/")
                        }

                        if (fallbackBundleUrl != null) {
                            // A bundle file URL takes precedence over the inline string. When the
                            // file is missing or the URI cannot be read as a file, fallbackBundle
                            // becomes null and the inline string is not used either.
                            fallbackBundle = try {
                                val file = File(URI.create(fallbackBundleUrl))
                                if (file.exists()) file.readText(Charsets.UTF_8) else null
                            } catch (e: Exception) {
                                config.logger.error("\ud83d\udc77 Failed to read fallbacks: " + e.message)
                                null
                            }
                        }
                        if (fallbackBundle != null) {
                            // Kept where the facade reads its fallback config.
                            File(config.cacheDirectory ?: context.filesDir, config.cacheOptions.fallbackFileName).writeText(fallbackBundle)
                        }

                        // This call runs only after every config field above has been written.
                        HeliumState.environment = environment
                        HeliumState.getConfig().registerPaywallKey(apiKey)
                        HeliumController.initialize(context, apiKey, environment)
                    } catch (e: Exception) {
                        config.logger.error("Failed to initialize: " + e.message)
                    }
                } else {
                    Log.e("HeliumPaywallSdk", "initialize called with missing/empty apiKey; aborting.")
                }
                return Unit
            }
            else -> {
                val args = arg as Array<*>
                val trigger = args[0] as String
                // Before initialization the facade's presenter answers the lookup with nothing.
                val experimentInfo = HeliumController.presenter.paywallFor(trigger)
                val result: Map<*, *>
                if (experimentInfo == null) {
                    // Failures come back as an ordinary one-entry map keyed
                    // getExperimentInfoErrorMsg, not as an exception, so callers must check for
                    // that key.
                    result = mapOf("getExperimentInfoErrorMsg" to "No experiment info found for trigger: $trigger")
                } else {
                    result = try {
                        // Round-trip through JSON to get a plain map for the bridge
                        val json = module.gson.toJson(experimentInfo)
                        // MapTypeToken supplies the generic Map type Gson needs for parsing. A
                        // serialization or parse error yields the error map instead.
                        val type = object : TypeToken<Map<String, Any?>>() {}.type
                        val parsed: Map<*, *> = module.gson.fromJson(json, type)
                        parsed
                    } catch (e: Exception) {
                        mapOf("getExperimentInfoErrorMsg" to "Failed to serialize experiment info")
                    }
                }
                return result
            }
        }
    }
}
