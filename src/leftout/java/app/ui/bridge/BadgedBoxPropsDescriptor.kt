/*
 * Describes the single modifiers property of BadgedBoxProps for the index-based descriptor layer.
 * The companion builds the ClassDescriptor once with one PropertyDescriptor at index 0. The get
 * and set methods resolve that index back to the field.
 */
package app.ui.bridge

import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.TypeRef
import descriptor.Visibility
import expo.modules.ui.BadgedBoxProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import marker.PropsAnnotation
import members.MethodDescriptor
import metadata.AnnotationDescriptor

// Property metadata and accessors for BadgedBoxProps
class BadgedBoxPropsDescriptor : PropertyAccessor {

    /**
     * Only index 0 exists, so any other index throws IndexOutOfBoundsException before the target
     * is cast.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
        if (index != 0) {
            throw IndexOutOfBoundsException(index.toString())
        }
        return (target as BadgedBoxProps).modifiers
    }

    /**
     * The cast checks only that the value is a List. The map key and value types are erased and
     * not verified here, and a null value throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        if (index != 0) {
            throw IndexOutOfBoundsException(index.toString())
        }
        (target as BadgedBoxProps).modifiers = value as List<Map<String, Any?>>
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        init {
            val accessor = BadgedBoxPropsDescriptor()
            val classAnnotations = arrayOf(AnnotationDescriptor(PropsAnnotation::class.java, t0_2.d()))
            val visibility = Visibility.PUBLIC
            val anyType = TypeDescriptors.of(Any::class.java, true, null)
            // List<Map<String, Any?>>, built from the inside out with anyType as the map's value
            // type, matches the set cast.
            val modifiersType = TypeDescriptors.generic(
                List::class.java, false,
                b0_2.k(
                    arrayOf<TypeRef>(
                        TypeDescriptors.generic(
                            Map::class.java, false,
                            b0_2.k(arrayOf<TypeRef>(TypeDescriptors.STRING, anyType))
                        )
                    )
                )
            )
            val propertyAnnotations = Annotations.DEFAULT
            val properties = arrayOf(
                PropertyDescriptor("modifiers", visibility, propertyAnnotations, modifiersType, 0, accessor)
            )
            // Names component1, copy, toString, hashCode and equals, all public.
            val methods = arrayOf(
                MethodDescriptor("component1", visibility), MethodDescriptor("copy", visibility),
                MethodDescriptor("toString", visibility), MethodDescriptor("hashCode", visibility),
                MethodDescriptor("equals", visibility)
            )
            descriptor = ClassDescriptor(BadgedBoxProps::class.java, classAnnotations, properties, methods)
        }
    }
}
