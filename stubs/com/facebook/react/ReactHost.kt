// Stand-in for React Native (not served): the host that builds the React context from the package
// list, creates each package's modules, and lets a module be found by name and called as JS would.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.DynamicValue
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ViewManager

interface ReactHost {
    val currentReactContext: ReactContext?

    /** Creates the React context and every package's modules; later calls keep the first context. */
    fun start(): ReactContext

    fun getNativeModule(name: String): NativeModule?

    val moduleNames: List<String>

    val memoryPressureRouter: MemoryPressureRouter
}

/** The host built by DefaultReactHost: modules in the order their packages are listed. */
class StandInReactHost(
    private val context: Context,
    val packages: List<ReactPackage>,
) : ReactHost {
    override var currentReactContext: ReactApplicationContext? = null
        private set

    private val modules = LinkedHashMap<String, NativeModule>()

    /** The packages' view managers by name, made once the context is created. */
    val viewManagers = LinkedHashMap<String, ViewManager<*, *>>()

    override val memoryPressureRouter = MemoryPressureRouter()

    @Synchronized
    override fun start(): ReactContext {
        currentReactContext?.let { return it }
        val reactContext = ReactApplicationContext(context.applicationContext ?: context)
        reactContext.host = this
        currentReactContext = reactContext
        for (pkg in packages) {
            for (module in pkg.createNativeModules(reactContext)) {
                modules.putIfAbsent(module.getName(), module)
            }
        }
        for (pkg in packages) {
            for (manager in pkg.createViewManagers(reactContext)) viewManagers.putIfAbsent(manager.getName(), manager)
        }
        // A spec's event emitters reach JS as events of the module's own emitter.
        modules.values.filterIsInstance<BaseJavaModule>().forEach { module ->
            module.setEventEmitterCallback(Callback { args -> reactContext.emittedEvents.add(args[0] as String to args.getOrNull(1)) })
        }
        modules.values.forEach { it.initialize() }
        return reactContext
    }

    override fun getNativeModule(name: String): NativeModule? = modules[name]

    override val moduleNames: List<String> get() = modules.keys.toList()

    fun <T : NativeModule> getNativeModule(type: Class<T>): T? =
        modules.values.firstOrNull { type.isInstance(it) }?.let(type::cast)

    /**
     * Calls a module's @ReactMethod as JS would: JS values (String, Boolean, Double, Map, List,
     * null) are converted to the method's parameter types; a trailing Promise parameter gets
     * [promise], and a Callback parameter gets one that reports to [onCallback].
     */
    fun callFromJs(
        moduleName: String,
        methodName: String,
        jsArgs: List<Any?>,
        promise: Promise? = null,
        onCallback: (Array<out Any?>) -> Unit = {},
    ): Any? {
        val module = getNativeModule(moduleName) ?: throw IllegalArgumentException("No native module $moduleName")
        // A spec class declares the @ReactMethod that the module overrides, so its classes are searched.
        val method = generateSequence<Class<*>>(module.javaClass) { it.superclass }.flatMap { it.declaredMethods.asSequence() }
            .firstOrNull { it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java) }
            ?: throw IllegalArgumentException("$moduleName has no @ReactMethod $methodName")
        val args = arrayOfNulls<Any?>(method.parameterCount)
        var next = 0
        method.parameterTypes.forEachIndexed { i, type ->
            args[i] = when {
                Promise::class.java.isAssignableFrom(type) -> promise ?: PromiseImpl()
                Callback::class.java.isAssignableFrom(type) -> { next++; Callback { values -> onCallback(values) } }
                else -> fromJs(jsArgs.getOrNull(next++), type)
            }
        }
        return method.invoke(module, *args)
    }

    private fun fromJs(value: Any?, type: Class<*>): Any? =
        when {
            value == null -> if (type == java.lang.Boolean.TYPE) false else if (type.isPrimitive) 0 else null
            type == String::class.java -> value.toString()
            type == java.lang.Boolean.TYPE || type == java.lang.Boolean::class.java -> value as Boolean
            type == java.lang.Double.TYPE || type == java.lang.Double::class.java -> (value as Number).toDouble()
            type == java.lang.Float.TYPE || type == java.lang.Float::class.java -> (value as Number).toFloat()
            type == java.lang.Integer.TYPE || type == java.lang.Integer::class.java -> (value as Number).toInt()
            type == java.lang.Long.TYPE || type == java.lang.Long::class.java -> (value as Number).toLong()
            ReadableMap::class.java.isAssignableFrom(type) ->
                @Suppress("UNCHECKED_CAST") Arguments.makeNativeMap(value as Map<String, Any?>)
            ReadableArray::class.java.isAssignableFrom(type) -> Arguments.makeNativeArray(value as List<*>)
            Dynamic::class.java.isAssignableFrom(type) -> DynamicValue(value)
            else -> value
        }
}
