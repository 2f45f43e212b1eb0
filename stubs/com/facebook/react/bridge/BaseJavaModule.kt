// Stand-in for React Native (not served): the base of Java and Kotlin native modules; its
// @ReactMethod methods are what JS calls.
package com.facebook.react.bridge

abstract class BaseJavaModule @JvmOverloads constructor(
    private val context: ReactApplicationContext? = null,
) : NativeModule {
    open fun getConstants(): Map<String, Any?>? = null

    protected val reactApplicationContext: ReactApplicationContext
        get() = checkNotNull(context) { "No ReactApplicationContext for ${getName()}" }

    protected fun getReactApplicationContextIfActiveOrWarn(): ReactApplicationContext? = context

    val currentActivity: android.app.Activity?
        get() = context?.currentActivity

    /** Set by the host: a spec's event emitters send their events to JS through it. */
    @JvmField protected var mEventEmitterCallback: Callback? = null

    fun setEventEmitterCallback(callback: Callback) {
        mEventEmitterCallback = callback
    }
}

abstract class ReactContextBaseJavaModule @JvmOverloads constructor(
    reactContext: ReactApplicationContext? = null,
) : BaseJavaModule(reactContext)
