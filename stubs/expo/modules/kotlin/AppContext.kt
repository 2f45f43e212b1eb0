// Stand-in for Expo modules core (not served): the host of Expo modules. At host start it creates
// every module class of the app's Expo module list (modules.ModulePackages.getModulesList, read by
// name as Expo reads its generated list), registers each under the name its definition gives, runs
// their OnCreate blocks, and lets JS call their functions by name and receive their events.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.modules.FunctionDefinition
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.net.URL
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AppContext(val reactContext: ReactApplicationContext) {
    private val modules = LinkedHashMap<String, Pair<Module, ModuleDefinitionData>>()

    /** Async functions run here, off the JS thread. */
    val modulesQueue = CoroutineScope(Dispatchers.Default + SupervisorJob())

    val currentActivity: Activity? get() = reactContext.currentActivity

    val moduleNames: List<String> get() = modules.keys.toList()

    fun registerModules(classes: List<Class<out Module>>) {
        for (type in classes) {
            val module = type.getDeclaredConstructor().newInstance()
            module.appContext = this
            val definition = module.definition()
            modules.putIfAbsent(definition.name, module to definition)
        }
        modules.values.forEach { (_, definition) -> definition.onCreate.forEach { it() } }
    }

    fun getModule(name: String): Module? = modules[name]?.first

    fun hasFunction(moduleName: String, functionName: String): Boolean =
        modules[moduleName]?.second?.functions?.containsKey(functionName) == true

    fun isAsync(moduleName: String, functionName: String): Boolean =
        modules[moduleName]?.second?.functions?.get(functionName)?.isAsync == true

    /** Events a module sends reach JS through the React context's emitter. */
    fun emit(module: Module, name: String, body: Map<String, Any?>?) {
        reactContext.emitDeviceEvent(name, body)
    }

    /**
     * Calls a module function as JS would. A sync function returns its JS value; an async one
     * settles [promise] with it (or rejects it with the thrown error) and returns null.
     */
    fun callFunction(moduleName: String, functionName: String, jsArgs: List<Any?>, promise: Promise): Any? {
        val definition = modules[moduleName]?.second ?: throw IllegalArgumentException("No Expo module $moduleName")
        val function = definition.functions[functionName]
            ?: throw IllegalArgumentException("$moduleName has no function $functionName")
        val args = convertArgs(function, jsArgs)
        if (!function.isAsync) return toJs(runBlocking { function.body(args, null) })
        modulesQueue.launch {
            try {
                promise.resolve(toJs(function.body(args, promise)))
            } catch (e: Throwable) {
                promise.reject("ERR_${functionName.uppercase()}", e.message ?: e.toString(), e)
            }
        }
        return null
    }

    private fun convertArgs(function: FunctionDefinition, jsArgs: List<Any?>): List<Any?> {
        val types = function.parameterTypes.filter { it.classifier != Promise::class }
        if (jsArgs.size < types.count { !it.isMarkedNullable }) {
            throw IllegalArgumentException("${function.name} takes ${types.size} arguments, got ${jsArgs.size}")
        }
        return types.mapIndexed { i, type -> fromJs(jsArgs.getOrNull(i), type) }
    }

    private fun fromJs(value: Any?, type: KType): Any? {
        if (value == null) {
            if (!type.isMarkedNullable) throw IllegalArgumentException("Cannot pass null as $type")
            return null
        }
        return when (type.classifier as? KClass<*>) {
            Int::class -> (value as Number).toInt()
            Long::class -> (value as Number).toLong()
            Double::class -> (value as Number).toDouble()
            Float::class -> (value as Number).toFloat()
            String::class -> value as? String ?: throw IllegalArgumentException("Expected a string, got $value")
            Boolean::class -> value as? Boolean ?: throw IllegalArgumentException("Expected a boolean, got $value")
            URL::class -> URL(value.toString())
            else -> value
        }
    }

    /** Records become plain maps of their fields; other values pass as they are. */
    private fun toJs(value: Any?): Any? =
        when (value) {
            is Unit -> null
            is Record -> value::class.memberProperties
                .filter { p -> p.annotations.any { it is Field } || p.javaField?.isAnnotationPresent(Field::class.java) == true }
                .associate { p -> p.name to toJs(p.getter.call(value)) }
            is Map<*, *> -> value.mapValues { toJs(it.value) }
            is List<*> -> value.map { toJs(it) }
            else -> value
        }
}
