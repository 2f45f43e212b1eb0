// Stand-in for Expo modules core (not served): the DSL a Module's definition is written in. Each
// Function and AsyncFunction is registered under its name with its parameter types, so the host
// can convert JS values and call it by name.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/** One function of a module: sync or async; a coroutine body is suspendable. */
class FunctionDefinition(
    val name: String,
    val isAsync: Boolean,
    val parameterTypes: List<KType>,
    val body: (suspend (List<Any?>, Promise?) -> Any?),
)

class ViewDefinition(val viewClass: KClass<*>, val props: Map<String, Pair<KType, (Any, Any?) -> Unit>>)

class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, FunctionDefinition>,
    val eventNames: List<String>,
    val onCreate: List<() -> Unit>,
    val onDestroy: List<() -> Unit>,
    val views: List<ViewDefinition>,
)

class ModuleDefinitionBuilder(val module: Module?) {
    private var name: String? = null
    val functions = LinkedHashMap<String, FunctionDefinition>()
    private val events = ArrayList<String>()
    private val onCreate = ArrayList<() -> Unit>()
    private val onDestroy = ArrayList<() -> Unit>()
    private val views = ArrayList<ViewDefinition>()

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events.addAll(names)
    }

    fun OnCreate(body: () -> Unit) {
        onCreate.add(body)
    }

    fun OnDestroy(body: () -> Unit) {
        onDestroy.add(body)
    }

    fun register(name: String, async: Boolean, types: List<KType>, body: suspend (List<Any?>, Promise?) -> Any?) {
        functions[name] = FunctionDefinition(name, async, types, body)
    }

    fun Function(name: String, body: () -> Any?) =
        register(name, false, emptyList()) { _, _ -> body() }

    inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
        register(name, false, listOf(typeOf<P0>())) { a, _ -> body(a[0] as P0) }

    inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R) =
        register(name, false, listOf(typeOf<P0>(), typeOf<P1>())) { a, _ -> body(a[0] as P0, a[1] as P1) }

    inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (P0, P1, P2) -> R) =
        register(name, false, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { a, _ ->
            body(a[0] as P0, a[1] as P1, a[2] as P2)
        }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> Function(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
        register(name, false, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>())) { a, _ ->
            body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3)
        }

    /** The async builder that `Coroutine` bodies attach to. */
    fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

    fun AsyncFunction(name: String, body: () -> Any?) =
        register(name, true, emptyList()) { _, _ -> body() }

    inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) =
        register(name, true, listOf(typeOf<P0>())) { a, p ->
            if (P0::class == Promise::class) body(p as P0) else body(a[0] as P0)
        }

    /**
     * A Promise in the last parameter is read from the JS arguments in this stub, unlike Expo
     * modules core, which hands the call's promise to a trailing Promise parameter; because
     * AppContext leaves Promise types out when converting arguments, a[1] is then past the end of
     * the list.
     */
    inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        register(name, true, listOf(typeOf<P0>(), typeOf<P1>())) { a, _ -> body(a[0] as P0, a[1] as P1) }

    /**
     * In this stub too, only the one-parameter overload passes the call's promise, unlike Expo
     * modules core, which gives it to a trailing Promise parameter at any arity.
     */
    inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        register(name, true, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { a, _ ->
            body(a[0] as P0, a[1] as P1, a[2] as P2)
        }

    fun <V : Any> View(viewClass: KClass<V>, block: ViewDefinitionBuilder<V>.() -> Unit) {
        views.add(ViewDefinitionBuilder<V>(viewClass).apply(block).build())
    }

    fun build() = ModuleDefinitionData(
        name ?: module?.javaClass?.simpleName ?: "Module", functions, events, onCreate, onDestroy, views,
    )
}

class AsyncFunctionBuilder(val owner: ModuleDefinitionBuilder, val name: String)

class ViewDefinitionBuilder<V : Any>(private val viewClass: KClass<V>) {
    val props = LinkedHashMap<String, Pair<KType, (Any, Any?) -> Unit>>()

    inline fun <reified P> Prop(name: String, crossinline setter: (V, P) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        props[name] = typeOf<P>() to { view, value -> setter(view as V, value as P) }
    }

    fun build() = ViewDefinition(viewClass, props)
}

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).apply(block).build()
