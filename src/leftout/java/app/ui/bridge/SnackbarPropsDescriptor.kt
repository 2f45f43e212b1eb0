/*
 * Exposes the six SnackbarViewProps properties to a descriptor-driven property layer. The
 * companion builds one ClassDescriptor when it is initialised, pairing each property name and type
 * with an integer index and a shared accessor. The layer later reads or writes a property by
 * passing that index back to the get and set methods. The indices in the init block and the
 * branches of both when expressions must stay in step. If they drift, a name gets bound to the
 * wrong field or a cast fails.
 */
package app.ui.bridge

import android.graphics.Color
import androidx.compose.runtime.MutableState
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.TypeRef
import descriptor.Visibility
import expo.modules.ui.SnackbarViewProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import marker.PropsAnnotation
import members.MethodDescriptor
import metadata.AnnotationDescriptor

// Property metadata and accessors for SnackbarViewProps
class SnackbarPropsDescriptor : PropertyAccessor {

    /**
     * Resolves a property by the index stored in its PropertyDescriptor. Indices outside 0..5
     * throw IndexOutOfBoundsException carrying the index text.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as SnackbarViewProps).containerColor
        1 -> (target as SnackbarViewProps).contentColor
        2 -> (target as SnackbarViewProps).actionContentColor
        3 -> (target as SnackbarViewProps).dismissActionContentColor
        4 -> (target as SnackbarViewProps).actionOnNewLine
        5 -> (target as SnackbarViewProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Each value is cast to MutableState with an unchecked generic argument. Because of erasure,
     * only the MutableState type is verified here, so a state holding the wrong element type fails
     * later where it is used. A null value throws, since every target type is non-null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as SnackbarViewProps).containerColor = value as MutableState<Color?>
            1 -> (target as SnackbarViewProps).contentColor = value as MutableState<Color?>
            2 -> (target as SnackbarViewProps).actionContentColor = value as MutableState<Color?>
            3 -> (target as SnackbarViewProps).dismissActionContentColor = value as MutableState<Color?>
            4 -> (target as SnackbarViewProps).actionOnNewLine = value as MutableState<Boolean>
            5 -> (target as SnackbarViewProps).modifiers = value as MutableState<List<Map<String, Any?>>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Holds the descriptor built once when the companion is initialised. The accessor created
     * there is the single instance every PropertyDescriptor calls back into.
     */
    companion object {
        @JvmField
        val descriptor: ClassDescriptor

        init {
            val accessor = SnackbarPropsDescriptor()
            val classAnnotations = arrayOf(AnnotationDescriptor(PropsAnnotation::class.java, t0_2.d()))
            val visibility = Visibility.PUBLIC
            val propertyAnnotations = Annotations.DEFAULT
            // The four colour properties share one shape: a MutableState around the Color
            // reference. The trailing number is the index that the matching get and set branch
            // answers for.
            val containerColor = PropertyDescriptor(
                "containerColor", visibility, propertyAnnotations,
                TypeDescriptors.generic(
                    MutableState::class.java, false,
                    b0_2.k(arrayOf<TypeRef>(TypeDescriptors.of(Color::class.java, true, null)))
                ),
                0, accessor
            )
            val contentColor = PropertyDescriptor(
                "contentColor", visibility, propertyAnnotations,
                TypeDescriptors.generic(
                    MutableState::class.java, false,
                    b0_2.k(arrayOf<TypeRef>(TypeDescriptors.of(Color::class.java, true, null)))
                ),
                1, accessor
            )
            val actionContentColor = PropertyDescriptor(
                "actionContentColor", visibility, propertyAnnotations,
                TypeDescriptors.generic(
                    MutableState::class.java, false,
                    b0_2.k(arrayOf<TypeRef>(TypeDescriptors.of(Color::class.java, true, null)))
                ),
                2, accessor
            )
            val dismissActionContentColor = PropertyDescriptor(
                "dismissActionContentColor", visibility, propertyAnnotations,
                TypeDescriptors.generic(
                    MutableState::class.java, false,
                    b0_2.k(arrayOf<TypeRef>(TypeDescriptors.of(Color::class.java, true, null)))
                ),
                3, accessor
            )
            // actionOnNewLine uses TypeDescriptors.BOOLEAN as the element type of its state, at
            // index 4.
            val actionOnNewLine = PropertyDescriptor(
                "actionOnNewLine", visibility, propertyAnnotations,
                TypeDescriptors.generic(
                    MutableState::class.java, false,
                    b0_2.k(arrayOf<TypeRef>(TypeDescriptors.BOOLEAN))
                ),
                4, accessor
            )
            val anyType = TypeDescriptors.of(Any::class.java, true, null)
            // Builds MutableState<List<Map<String, Any?>>> from the inside out, reusing anyType as
            // the map's value type. It mirrors the cast in set branch 5.
            val modifiersType = TypeDescriptors.generic(
                MutableState::class.java, false,
                b0_2.k(
                    arrayOf<TypeRef>(
                        TypeDescriptors.generic(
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
                    )
                )
            )
            val modifiers = PropertyDescriptor("modifiers", visibility, propertyAnnotations, modifiersType, 5, accessor)
            // Array order follows indices 0 to 5, so each descriptor's position equals the index
            // it carries.
            val properties = arrayOf(
                containerColor,
                contentColor,
                actionContentColor,
                dismissActionContentColor,
                actionOnNewLine,
                modifiers
            )
            // Lists by name component1 to component6, one per property, plus copy, toString,
            // hashCode and equals, all public.
            val methods = arrayOf(
                MethodDescriptor("component1", visibility), MethodDescriptor("component2", visibility),
                MethodDescriptor("component3", visibility), MethodDescriptor("component4", visibility),
                MethodDescriptor("component5", visibility), MethodDescriptor("component6", visibility),
                MethodDescriptor("copy", visibility), MethodDescriptor("toString", visibility),
                MethodDescriptor("hashCode", visibility), MethodDescriptor("equals", visibility)
            )
            // Assigned last, after every part exists, so the JvmField descriptor is complete once
            // the companion is initialised.
            descriptor = ClassDescriptor(SnackbarViewProps::class.java, classAnnotations, properties, methods)
        }
    }
}
