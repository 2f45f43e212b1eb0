/*
 * Pairs a TypeInfo with a lazily supplied KType and renders it as a Kotlin-like type string.
 */
package garridor

import app.flow.MappingFunction
import kotlin.reflect.KType

class TypeReference(val typeInfo: TypeInfo, val kTypeProvider: () -> KType) {

    /**
     * This starts null and is filled by TypeArgumentProvider on first resolution, then reused.
     */
    var cachedType: KType? = null

    override fun toString(): String {
        val arguments: Collection<Any> = if (typeInfo is SimpleTypeInfo) {
            emptyList()
        } else if (typeInfo is ParameterizedTypeInfo) {
            val arguments = typeInfo.arguments
            ArrayList<Any>(arguments.size).also { destination ->
                for ((index, argument) in arguments.withIndex()) {
                    // Each child reference gets a provider that points back at this reference, so
                    // a child's KType is derived from this one's only when requested.
                    destination.add(TypeReference(argument, TypeArgumentProvider(this, index, 0)))
                }
            }
        } else if (typeInfo != Patterns) {
            throw NoWhenBranchMatchedException()
        } else {
            emptyList()
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append(typeInfo.jClass)
        // A nullable List with one argument prints as "interface java.util.List<X>?", where X is
        // that argument's rendering. With no arguments, nothing is appended.
        stringBuilder.append(if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">", transform = MappingFunction(7)))
        stringBuilder.append(if (typeInfo.isNullable) "?" else "")
        return stringBuilder.toString()
    }
}
