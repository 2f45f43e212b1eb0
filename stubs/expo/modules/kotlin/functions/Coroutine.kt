// Stand-in for Expo modules core (not served): `AsyncFunction(name) Coroutine { ... }` registers a
// suspending body that the host runs on its coroutine scope and settles as a promise.
package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import kotlin.reflect.typeOf

inline infix fun <reified R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend () -> R) =
    owner.register(name, true, emptyList()) { _, _ -> body() }

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) =
    owner.register(name, true, listOf(typeOf<P0>())) { a, _ -> body(a[0] as P0) }

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R) =
    owner.register(name, true, listOf(typeOf<P0>(), typeOf<P1>())) { a, _ -> body(a[0] as P0, a[1] as P1) }

inline infix fun <reified R, reified P0, reified P1, reified P2> AsyncFunctionBuilder.Coroutine(
    crossinline body: suspend (P0, P1, P2) -> R,
) = owner.register(name, true, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { a, _ ->
    body(a[0] as P0, a[1] as P1, a[2] as P2)
}
