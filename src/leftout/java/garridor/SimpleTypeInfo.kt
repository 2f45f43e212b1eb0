/*
 * Describes a non-generic type by its class, nullability and optional descriptor, with value
 * equality and a matching hash.
 */
package garridor

import descriptor.ClassDescriptor

class SimpleTypeInfo(override val jClass: Class<*>, override val isNullable: Boolean, override val introspection: ClassDescriptor?) : TypeInfo {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SimpleTypeInfo can match, so a ParameterizedTypeInfo with the same class
        // and no arguments is still unequal.
        if (other !is SimpleTypeInfo) return false
        if (jClass != other.jClass) return false
        if (isNullable != other.isNullable) return false
        if (introspection != other.introspection) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash mirrors equals field for field, and a null descriptor contributes 0.
        var result = jClass.hashCode()
        result = 31 * result + isNullable.hashCode()
        result = 31 * result + (introspection?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Simple(jClass=$jClass, isNullable=$isNullable, introspection=$introspection)"
    }
}
