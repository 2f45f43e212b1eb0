/*
 * Exposes a paywall SDK to JavaScript as the Expo module "HeliumPaywallSdk", and sends the SDK's
 * events back as JS events. OnCreate must run first: it registers this module with EventEmitter,
 * attaches the React context to HeliumController.state and subscribes the event listener. Most JS
 * functions pass straight to one part of HeliumController.state (its core, delegate, config,
 * instance or user) and return that call's result. A few go through PaywallActionHandler with a
 * numeric code and an argument array. Event listeners turn each SDK event into a map, normalize
 * it, and emit it under one of the names declared in Events.
 */
package app.helium.bridge

import android.util.Log
import app.paywall.bridge.PaywallActionHandler
import paywall.event.EventPropertiesMapper
import paywall.event.HeliumEventListener
import paywall.event.PaywallEvent
import paywall.event.TimedEvent
import app.util.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.ui.PaywallUiEvent
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.paywallsdk.HasEntitlementResult
import expo.modules.paywallsdk.HeliumPaywallSdkView
import expo.modules.paywallsdk.PaywallInfoResult
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

class HeliumModule : Module() {
    /** Turns values to and from JSON for JS. */
    internal val gson = Gson()

    /**
     * Copies SDK property names onto the keys the JS side reads and keeps the original keys, so a
     * payload with "paywallName" carries the value under both names. A key that is missing or null
     * adds nothing.
     */
    private val heliumEventListener: (PaywallEvent) -> Unit = { event ->
        val map = EventPropertiesMapper.toMap(event).toMutableMap()
        // Expose the SDK's property names under the keys expected by the JS side
        map["paywallName"]?.let { map["paywallTemplateName"] = it }
        map["error"]?.let { map["errorDescription"] = it }
        map["productId"]?.let { map["productKey"] = it }
        map["buttonName"]?.let { map["ctaName"] = it }
        normalizeEventPayload(map)
        EventEmitter.emit("onHeliumPaywallEvent", map)
    }

    /**
     * Entitlement needs no data, so the event always goes out with an empty payload.
     */
    private val entitledListener: () -> Unit = {
        EventEmitter.emit("onEntitledEvent", emptyMap(), this@HeliumModule)
    }

    private val paywallUiListener: (PaywallUiEvent) -> Unit = { _ -> }

    /**
     * Timed events get no key renaming, only normalization, and are emitted with this module
     * passed along.
     */
    private val eventHandlersListener: (TimedEvent) -> Unit = { event ->
        val map = EventPropertiesMapper.toMap(event).toMutableMap()
        normalizeEventPayload(map)
        EventEmitter.emit("paywallEventHandlers", map, this@HeliumModule)
    }

    override fun definition() = ModuleDefinition {

        Name("HeliumPaywallSdk")

        // These names must match the strings the listeners pass to EventEmitter.emit, or JS never
        // receives those events.
        Events("onHeliumPaywallEvent", "paywallEventHandlers", "onEntitledEvent")

        // The SDK's events reach JS from the start, and initializing needs the app's context.
        OnCreate {
            // Assigned before the listener is added, so the module is already set when the
            // listener can first emit.
            EventEmitter.module = this@HeliumModule
            HeliumController.state.attach(appContext.reactContext)
            HeliumController.instance.addListener(HeliumEventListener(heliumEventListener))
        }

        Function("onHeliumEventHandlerDefined") {}

        // The later module's calls: initialize from an options map, present a trigger's paywall
        // with its traits and flags, and a trigger's experiment info.
        AsyncFunction("initialize") { options: Map<String, Any?> ->
            PaywallActionHandler(this@HeliumModule, 3)(arrayOf(options))
        }

        // Arguments go into the array in this fixed order, and the nullable flags stay null when
        // JS leaves them out.
        Function("presentUpsell") { trigger: String, customPaywallTraits: Map<String, Any?>?, dontShowIfAlreadyEntitled: Boolean?, disableSystemBackNavigation: Boolean? ->
            PaywallActionHandler(this@HeliumModule, 2)(arrayOf(trigger, customPaywallTraits, dontShowIfAlreadyEntitled, disableSystemBackNavigation))
        }

        Function("getExperimentInfoForTrigger") { trigger: String ->
            PaywallActionHandler(this@HeliumModule, 4)(arrayOf(trigger))
        }

        // Sets the core's logger before the reset, then suspends until the reset calls onComplete.
        AsyncFunction("resetHelium") Coroutine BooleanTypeProvider@{ revertToProd: Boolean, debugDelay: Boolean, enableObserverMode: Boolean ->
            HeliumController.state.getCore().setLogger(Logger.tag())

            try {
                // Suspends until the reset reports completion
                suspendCancellableCoroutine<Unit> { cont ->
                    HeliumController.state.reset(
                        debugDelay,
                        onComplete = { if (cont.isActive) cont.resume(Unit) },
                        revertToProd = revertToProd,
                        enableObserverMode = enableObserverMode,
                    )
                }
            } catch (ce: CancellationException) {
                // On the JVM this is the same type kotlinx.coroutines uses for cancellation, so
                // rethrowing lets a cancelled call unwind rather than be logged as a failure.
                throw ce
            } catch (e: Exception) {
                // Other failures are only logged, so the JS promise still resolves and does not
                // reject.
                Log.e("HeliumPaywallSdk", "resetHelium failed: ${e.message}")
            }
        }

        AsyncFunction("downloadAndWait") Coroutine BooleanTypeProvider2@{ ->
            val response = HeliumController.state.getDelegate().downloadAndWait()
            return@BooleanTypeProvider2 response
        }

        AsyncFunction("prepareAll") Coroutine BooleanTypeProvider3@{ ->
            val response = HeliumController.state.getDelegate().prepareAll()
            return@BooleanTypeProvider3 response
        }

        Function("registerPaywallKey") StringTypeProvider@{ paywallKey: String ->
            HeliumController.state.getConfig().registerPaywallKey(paywallKey)
        }

        Function("registerPaywallId") StringTypeProvider2@{ paywallId: String ->
            HeliumController.state.getConfig().registerPaywallId(paywallId)
        }

        Function("preloadPaywall") StringTypeProvider3@{ trigger: String, expoEventId: String, flowType: String ->
            HeliumController.state.getInstance().preloadPaywall(
                trigger,
                expoEventId,
                flowType
            )
        }

        AsyncFunction("hasPaywall") StringTypeProvider4@{ trigger: String ->
            return@StringTypeProvider4 HeliumController.state.getInstance().hasPaywall(trigger)
        }

        Function("clearHeliumCache") {
            HeliumController.state.prewarm()
        }

        AsyncFunction("downloadPaywallStatus") {
            // Reads the current value only when getAnalytics returns a StateFlow. Any other type,
            // or a null value, falls through to "notDownloadedYet".
            val downloadState = (HeliumController.state.getInstance().getAnalytics() as? StateFlow<*>)?.value
            // Matches on the simple class name, so a DownloadSuccess instance yields
            // "downloadSuccess". Renaming those classes would send every state to the else branch.
            return@AsyncFunction when (downloadState?.javaClass?.simpleName) {
                "DownloadSuccess" -> "downloadSuccess"
                "DownloadFailure" -> "downloadFailure"
                "Downloading" -> "inProgress"
                else -> "notDownloadedYet"
            }
        }

        Function("registerPaywallEventHandlers") {}

        // Only records a "paywall_open" event for the trigger, tagged with expoEventId, and
        // returns what trackEvent returns.
        Function("showPaywall") StringTypeProvider5@{ trigger: String, expoEventId: String ->
            HeliumController.state.getInstance().trackEvent(
                trigger,
                "paywall_open",
                mapOf(
                    "expoEventId" to expoEventId,
                )
            )
        }

        Function("getPaywallInfo") StringTypeProvider6@{ trigger: String ->
            val paywallInfo = HeliumController.state.getInstance().getDownloadState(trigger)
            val response = PaywallInfoResult()
            // A null download state marks an unknown trigger or unready paywalls: both result
            // fields stay null and the result carries an error message.
            if (paywallInfo == null) {
                response.templateName = null
                response.shouldShow = null
                response.errorMsg = "Invalid trigger or paywalls not ready."
            } else {
                response.templateName = paywallInfo.paywallTemplateName
                response.shouldShow = paywallInfo.shouldShow
                response.errorMsg = null
            }
            return@StringTypeProvider6 response
        }

        AsyncFunction("resetPaywalls") {
            HeliumController.state.getInstance().resetState()
        }

        // Suspends on the delegate's check and wraps the Boolean in a HasEntitlementResult for JS.
        AsyncFunction("hasEntitlementForPaywall") Coroutine StringTypeProvider7@{ trigger: String ->
            val hasEntitlement = HeliumController.state.getDelegate().hasEntitlement(trigger)
            val response = HasEntitlementResult()
            response.hasEntitlement = hasEntitlement
            return@StringTypeProvider7 response
        }

        AsyncFunction("initializePaywall") BooleanTypeProvider4@{ fireInitializeEvent: Boolean ->
            return@BooleanTypeProvider4 HeliumController.state
                .getDelegate()
                .initializePaywall(fireInitializeEvent)
        }

        Function("setContext") StringTypeProvider5@{ context: Any ->
            val gson = Gson()
            // Round-trips the JS value through JSON to get a plain Map. Gson reads untyped numbers
            // as Double, so 3 arrives as 3.0.
            val map: Map<String, Any> = gson.fromJson(
                gson.toJson(context),
                object : TypeToken<Map<String, Any>>() {}.type
            )
            return@StringTypeProvider5 HeliumController.state.getInstance().setContext(map)
        }

        AsyncFunction("setCustomPaywallTraits") MapStringAnyTypeProvider@{ customPaywallTraits: Map<String, Any?> ->
            return@MapStringAnyTypeProvider HeliumController.state.getUser().setCustomPaywallTraits(customPaywallTraits)
        }

        View(HeliumPaywallSdkView::class) {
            // Each new url prop value is loaded into the view's WebView as a string.
            Prop("url") { view: HeliumPaywallSdkView, url: URL ->
                view.webView.loadUrl(url.toString())
            }
        }
    }
}
