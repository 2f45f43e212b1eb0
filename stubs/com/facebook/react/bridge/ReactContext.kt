// Stand-in for React Native (not served): the React context of the host; JS modules such as the
// device event emitter are reached through it, and its lifecycle listeners follow the activity.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.StandInReactHost
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * onHostResume records the activity that currentActivity returns, and onHostDestroy clears it.
 * getJSModule returns a proxy that records each emit call in emittedEvents instead of reaching JS.
 */
open class ReactContext(base: Context) : ContextWrapper(base) {
    internal var host: StandInReactHost? = null
    private var activity: WeakReference<Activity>? = null
    private val lifecycleListeners = CopyOnWriteArrayList<LifecycleEventListener>()

    /** Every event emitted to JS, in order: the host prints them and tests read them. */
    val emittedEvents: MutableList<Pair<String, Any?>> = CopyOnWriteArrayList()

    open val currentActivity: Activity? get() = activity?.get()

    fun hasActiveReactInstance(): Boolean = host != null

    /** No JS engine runs in the stand-in host, so the runtime's address is 0. */
    fun getJavaScriptContextHolder(): JavaScriptContextHolder = JavaScriptContextHolder(0)

    fun hasCurrentActivity(): Boolean = currentActivity != null

    fun <T : NativeModule> getNativeModule(type: Class<T>): T? = host?.getNativeModule(type)

    fun getNativeModule(name: String): NativeModule? = host?.getNativeModule(name)

    @Suppress("UNCHECKED_CAST")
    fun <T : JavaScriptModule> getJSModule(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "emit" && args != null && args.isNotEmpty()) {
                emittedEvents.add(args[0] as String to args.getOrNull(1))
            }
            null
        } as T

    fun addLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.remove(listener)
    }

    fun onHostResume(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
        lifecycleListeners.forEach { it.onHostResume() }
    }

    fun onHostPause() {
        lifecycleListeners.forEach { it.onHostPause() }
    }

    fun onHostDestroy() {
        lifecycleListeners.forEach { it.onHostDestroy() }
        activity = null
    }

    /**
     * The activity argument is ignored here, where React Native's ReactContext makes it the
     * current activity before calling the listeners.
     */
    fun onNewIntent(activity: Activity?, intent: android.content.Intent) {
        activityEventListeners.forEach { it.onNewIntent(intent) }
    }

    private val activityEventListeners = CopyOnWriteArrayList<ActivityEventListener>()

    fun addActivityEventListener(listener: ActivityEventListener) {
        activityEventListeners.add(listener)
    }

    fun removeActivityEventListener(listener: ActivityEventListener) {
        activityEventListeners.remove(listener)
    }

    fun emitDeviceEvent(eventName: String, data: Any?) {
        getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, data)
    }
}

open class ReactApplicationContext(base: Context) : ReactContext(base)

interface JavaScriptModule

interface LifecycleEventListener {
    fun onHostResume()

    fun onHostPause()

    fun onHostDestroy()
}
