/*
 * Describes a generic type by its class, nullability, optional descriptor and the type infos of
 * its arguments, with value equality and hashing over all four.
 */
package garridor

import descriptor.ClassDescriptor

class ParameterizedTypeInfo(override val jClass: Class<*>, override val isNullable: Boolean, override val introspection: ClassDescriptor?, val arguments: ArrayList<TypeInfo>) : TypeInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ParameterizedTypeInfo) {
            // Argument lists compare by size and then pairwise in order, so the same argument
            // types in swapped order are unequal.
            if (jClass == other.jClass && isNullable == other.isNullable && introspection == other.introspection && arguments == other.arguments) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash uses the same four fields as equals, so equal instances hash alike, and a null
        // descriptor contributes 0.
        var result = jClass.hashCode()
        result = 31 * result + isNullable.hashCode()
        result = 31 * result + (introspection?.hashCode() ?: 0)
        result = 31 * result + arguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "Parameterized(jClass=$jClass, isNullable=$isNullable, introspection=$introspection, params=$arguments)"
    }
}
