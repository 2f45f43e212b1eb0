/*
 * Runs the app under Robolectric and prints what it sees. It creates MainApplication, runs the
 * display and Intercom steps, sets up the launch activity and prints the React host's packages and
 * modules. It then replays the JS calls from the "js" property against the StandInReactHost,
 * between HeliumStart.beforeJs and the later steps. After that come billing, control panel,
 * HeliumStart.afterJs, intent delivery, CameraKit and fingerprint steps, in that fixed order. Each
 * call is parsed, routed to ExpoCalls or host.callFromJs, and followed by its return value or
 * exception, its promise and any new events.
 */
package com.lorreria.lorreria

import android.content.Intent
import com.facebook.react.StandInReactHost
import com.facebook.react.bridge.PromiseImpl
import com.lorreria.lorreria.start.ExpoCalls
import com.lorreria.lorreria.start.HeliumStart
import com.google.gson.JsonElement
import com.lorreria.lorreria.start.RnModulesStart
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: runs the app under Robolectric, prints what started, then plays the
 * JS side. Calls come in the system property "js", separated by ';', each as
 * Module.method(arg, ...) with JSON arguments, e.g. -Djs='QuickMd5.install()'.
 */
@RunWith(AppTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        println("application: ${app.javaClass.name} created")
        com.lorreria.lorreria.start.DisplayStart.start()
        com.lorreria.lorreria.start.IntercomStart.run(app)
        // Without a launcher intent, falls back to MainActivity in the package from the companion
        // constant.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(app, "$packageName.MainActivity")
        @Suppress("UNCHECKED_CAST")
        val activityClass = (runCatching { Class.forName(launch.component!!.className) }
            .getOrElse { RnModulesStart.StandInActivity::class.java }) as Class<android.app.Activity>
        val controller = Robolectric.buildActivity(activityClass, launch).setup()
        println("activity: ${activityClass.name} ${lifecycleState(controller.get())}")
        (controller.get() as? com.facebook.react.ReactActivity)?.reactActivityDelegate?.let {
            println("react component: ${it.getMainComponentName()} (${it.javaClass.name})")
        }
        val host = app.reactHost as StandInReactHost
        println("react host: ${host.packages.size} packages, modules ${host.moduleNames}")
        ExpoCalls.describe(host)?.let(::println)
        HeliumStart.beforeJs()
        // A missing property gives an empty string, so no calls; blank pieces between semicolons
        // are skipped.
        System.getProperty("js").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            .forEach { call(host, it) }
        // Billing's web checkout talks to the SDK's backend stand-in, which stops after the SDK's report.
        com.lorreria.lorreria.start.BillingStart.run(controller.get())
        com.lorreria.lorreria.start.ControlPanelStart.run(controller.get())
        HeliumStart.afterJs(controller.get())
        RnModulesStart.deliverIntent(controller)
        // The camerakit property is passed as it is, null when unset.
        com.lorreria.lorreria.start.CameraKitStart.run(System.getProperty("camerakit"))
        com.lorreria.lorreria.start.FingerprintStart.run(controller.get())
    }

    /**
     * Activities without a lifecycle print "started".
     */
    private fun lifecycleState(activity: android.app.Activity): String =
        (activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState?.toString() ?: "started"

    private fun call(host: StandInReactHost, call: String) {
        println("js> $call")
        // Module and method are word characters; args is everything up to the final parenthesis,
        // and DOT_MATCHES_ALL lets it span lines. QuickMd5.install() gives QuickMd5, install and
        // an empty args text.
        val match = Regex("""^(\w+)\.(\w+)\((.*)\)$""", RegexOption.DOT_MATCHES_ALL).find(call)
            ?: return println("  not a call: Module.method(args)")
        val (module, method, argText) = match.destructured
        // The args text is wrapped in brackets and parsed as a JSON array, so 1, "a" becomes [1.0,
        // "a"] and an empty text becomes no arguments.
        val args = (JsonParser.parseString("[$argText]").asJsonArray).map { toJava(it) }
        val context = host.currentReactContext
        // Events are counted before the call so only new ones are printed.
        val eventsBefore = context?.emittedEvents?.size ?: 0
        val promise = PromiseImpl()
        try {
            // ExpoCalls is asked first whether it handles the module; otherwise the host calls the
            // native module and prints any callback's arguments.
            val result = if (ExpoCalls.answers(host, module)) ExpoCalls.call(host, module, method, args, promise)
                else host.callFromJs(module, method, args, promise) { println("  callback${it.toList()}") }
            if (result != null && result != Unit) println("  returned: $result")
        } catch (e: java.lang.reflect.InvocationTargetException) {
            println("  threw: ${e.targetException}")
        } catch (e: Exception) {
            println("  threw: $e")
        }
        // Idles the looper at least once, then keeps polling every 20 ms for up to 40 s only while
        // a promise-based method's promise is still unsettled. The sleep sits inside run so the
        // condition stays true.
        val deadline = System.currentTimeMillis() + 40_000
        do {
            ShadowLooper.idleMainLooper()
        } while (!promise.settled && usesPromise(host, module, method) && System.currentTimeMillis() < deadline &&
            run { Thread.sleep(20); true })
        if (usesPromise(host, module, method)) println("  promise: $promise")
        context?.emittedEvents?.drop(eventsBefore)?.forEach { (name, data) -> println("  event $name: $data") }
    }

    /**
     * A method counts as promise-based when ExpoCalls calls it async, or when any method of that
     * name on the native module takes a Promise as its last parameter.
     */
    private fun usesPromise(host: StandInReactHost, module: String, method: String): Boolean =
        ExpoCalls.isAsync(host, module, method) || host.getNativeModule(module)?.javaClass?.methods?.any { m ->
            m.name == method && m.parameterTypes.lastOrNull()?.let { com.facebook.react.bridge.Promise::class.java.isAssignableFrom(it) } == true
        } == true

    /**
     * Every JSON number becomes a Double, so 3 arrives as 3.0, and objects become maps.
     */
    private fun toJava(e: JsonElement): Any? =
        when {
            e.isJsonNull -> null
            e.isJsonArray -> e.asJsonArray.map { toJava(it) }
            e.isJsonObject -> e.asJsonObject.entrySet().associate { it.key to toJava(it.value) }
            e.asJsonPrimitive.isBoolean -> e.asBoolean
            e.asJsonPrimitive.isNumber -> e.asDouble
            else -> e.asString
        }

    private companion object {
        const val packageName = "com.lorreria.lorreria"
    }
}
