/*
 * Describes the five TooltipBoxViewProps properties for the same index-based descriptor layer. The
 * companion builds a ClassDescriptor once, and each PropertyDescriptor carries an index that the
 * get and set methods map back to a field. Unlike the snackbar props, these fields hold plain
 * values, not MutableState wrappers. Indices in the init block, the when branches and the
 * properties array must agree.
 */
package app.ui.bridge

import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.TypeRef
import descriptor.Visibility
import expo.modules.ui.TooltipBoxViewProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import marker.PropsAnnotation
import members.MethodDescriptor
import metadata.AnnotationDescriptor

// Property metadata and accessors for TooltipBoxViewProps
class TooltipBoxPropsDescriptor : PropertyAccessor {

    /**
     * Indices 0 to 4 return the matching field; any other index throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as TooltipBoxViewProps).isPersistent
        1 -> (target as TooltipBoxViewProps).hasAction
        2 -> (target as TooltipBoxViewProps).enableUserInput
        3 -> (target as TooltipBoxViewProps).focusable
        4 -> (target as TooltipBoxViewProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Only hasAction accepts null, matching its Boolean? field and the NULLABLE_BOOLEAN type
     * declared below. Null for any other boolean makes the cast throw. The modifiers cast checks
     * only that the value is a List, since element types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as TooltipBoxViewProps).isPersistent = value as Boolean
            1 -> (target as TooltipBoxViewProps).hasAction = value as Boolean?
            2 -> (target as TooltipBoxViewProps).enableUserInput = value as Boolean
            3 -> (target as TooltipBoxViewProps).focusable = value as Boolean
            4 -> (target as TooltipBoxViewProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        init {
            val accessor = TooltipBoxPropsDescriptor()
            val classAnnotations = arrayOf(AnnotationDescriptor(PropsAnnotation::class.java, t0_2.d()))
            val visibility = Visibility.PUBLIC
            // One boolean type reference is shared by the three non-null boolean properties.
            val booleanType = TypeDescriptors.BOOLEAN
            val propertyAnnotations = Annotations.DEFAULT
            val isPersistent = PropertyDescriptor("isPersistent", visibility, propertyAnnotations, booleanType, 0, accessor)
            val hasAction = PropertyDescriptor(
                "hasAction", visibility, propertyAnnotations, TypeDescriptors.NULLABLE_BOOLEAN, 1, accessor
            )
            val enableUserInput = PropertyDescriptor(
                "enableUserInput", visibility, propertyAnnotations, booleanType, 2, accessor
            )
            val focusable = PropertyDescriptor("focusable", visibility, propertyAnnotations, booleanType, 3, accessor)
            val anyType = TypeDescriptors.of(Any::class.java, true, null)
            // List<Map<String, Any?>>, with anyType as the map's value type, mirrors the cast in
            // set branch 4.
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
            val modifiers = PropertyDescriptor("modifiers", visibility, propertyAnnotations, modifiersType, 4, accessor)
            // Order 0 to 4 matches the index each descriptor carries.
            val properties = arrayOf(isPersistent, hasAction, enableUserInput, focusable, modifiers)
            // Names component1 to component5, one per property, plus copy, toString, hashCode and
            // equals.
            val methods = arrayOf(
                MethodDescriptor("component1", visibility), MethodDescriptor("component2", visibility),
                MethodDescriptor("component3", visibility), MethodDescriptor("component4", visibility),
                MethodDescriptor("component5", visibility), MethodDescriptor("copy", visibility),
                MethodDescriptor("toString", visibility), MethodDescriptor("hashCode", visibility),
                MethodDescriptor("equals", visibility)
            )
            // The descriptor is assigned last, once all its parts are built.
            descriptor = ClassDescriptor(TooltipBoxViewProps::class.java, classAnnotations, properties, methods)
        }
    }
}
