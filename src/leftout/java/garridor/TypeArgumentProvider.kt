/*
 * Acts as a supplier of one type argument, picked by position from a receiver whose shape depends
 * on kind: a TypeReference's KType, a Java reflection type, or a list. Each call recomputes its
 * value. Only the TypeReference path stores its resolved KType back on the receiver, so providers
 * for other indexes of the same reference reuse it.
 */
package garridor

import ak0.a_2
import app.coroutines.d0_2
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import th0.k0_2

// Resolves the type argument at [index] of [receiver]; [kind] selects how the receiver is read.
class TypeArgumentProvider(val receiver: Any, val index: Int, val kind: Int): () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val receiver = receiver as TypeReference
                val cachedType = receiver.cachedType
                // The KType is built once and stored on the receiver, so sibling providers don't
                // call kTypeProvider again.
                val kType = (if (cachedType != null) cachedType else {
                    receiver.kTypeProvider()
                }).also {
                    receiver.cachedType = it
                }
                val arguments = kType.arguments
                // A star projection has a null type, which is reported as an error rather than
                // returned.
                val kType2 = arguments[index].type ?: throw IllegalStateException("Type argument is missing")
                return kType2
            }
            1 -> {
                val kType = (receiver as () -> Any?)() as a_2
                val argumentTypes = lazy(LazyThreadSafetyMode.PUBLICATION, bj0.d_2(19, kType))
                val javaType = kType.d?.invoke()
                // For a plain Class only arrays have an argument, their component type, and the
                // index isn't checked: any index of int[] gives int. Any other class yields
                // Object.
                return if (javaType is Class<*>) {
                    if (javaType.isArray) {
                        javaType.componentType
                    } else {
                        Any::class.java
                    }
                } else if (javaType is GenericArrayType) {
                    if (index != 0) throw d0_2("Array type has been queried for a non-0th argument: $kType")
                    javaType.genericComponentType
                } else if (javaType is ParameterizedType) {
                    val type = (argumentTypes.value as List<*>)[index]
                    // A wildcard is narrowed to its lower bound if it has one, else to its first
                    // upper bound: "? super Number" gives Number, "? extends CharSequence" gives
                    // CharSequence, and a bare "?" gives Object.
                    if (type is WildcardType) {
                        type.lowerBounds.firstOrNull() ?: type.upperBounds.first()
                    } else {
                        type
                    }
                } else {
                    throw d0_2("Non-generic type has been queried for arguments: $kType")
                }
            }
            2 -> {
                return (receiver as th0.d_2).m0()[index] as k0_2
            }
            else -> {
                // Any kind beyond 0 to 2 treats the receiver as a list, and as on the other paths
                // an out-of-range index throws.
                return (receiver as List<*>)[index] as k0_2
            }
        }
    }
}
