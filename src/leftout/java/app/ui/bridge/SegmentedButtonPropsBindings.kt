/*
 * Exposes the five properties of SegmentedButtonProps to descriptor-driven code by number instead
 * of by name. A caller finds a PropertyDescriptor in DESCRIPTOR, takes its index and accessor, and
 * calls the get or set method with the object and that index. Both methods map 0 to selected
 * through 4 to modifiers, the same numbers the descriptors carry. Reordering any one of the three
 * lists alone breaks that pairing. DESCRIPTOR is built once, on first use of the companion object,
 * and holds the only accessor instance.
 */
package app.ui.bridge

import app.actions.ComposeHost
import descriptor.ClassDescriptor
import descriptor.EmptyDescriptors
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.ui.SegmentedButtonColors
import expo.modules.ui.SegmentedButtonProps
import app.pipeline.MultiTaskHelper

/**
 * Property bindings for [expo.modules.ui.SegmentedButtonProps].
 *
 * Data class with 5 properties:
 *   selected: Boolean
 *   checked: Boolean
 *   enabled: Boolean
 *   colors: SegmentedButtonColors
 *   modifiers: List<Map<String, Any?>>
 */
class SegmentedButtonPropsBindings : PropertyAccessor {

    /**
     * Casts obj on every branch, so an object of another type throws ClassCastException before any
     * property is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        // Any index outside 0 to 4 throws IndexOutOfBoundsException with the index as its message.
        // For example, index 5 gives the message "5".
        return when (index) {
            // The Boolean properties are returned boxed, so callers always receive an Any and
            // never a primitive.
            0 -> (obj as SegmentedButtonProps).selected as Any
            1 -> (obj as SegmentedButtonProps).checked as Any
            2 -> (obj as SegmentedButtonProps).enabled as Any
            3 -> (obj as SegmentedButtonProps).colors as Any
            4 -> (obj as SegmentedButtonProps).modifiers as Any
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Casts value to the declared type of the target property. A null or wrongly typed value for
     * indices 0 to 3 throws, and the property is left unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as SegmentedButtonProps).selected = value as Boolean
            1 -> (obj as SegmentedButtonProps).checked = value as Boolean
            2 -> (obj as SegmentedButtonProps).enabled = value as Boolean
            3 -> (obj as SegmentedButtonProps).colors = value as SegmentedButtonColors
            // Because of type erasure, this cast checks only that value is a List. The element
            // maps and their entries are not checked here.
            4 -> (obj as SegmentedButtonProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val DESCRIPTOR: ClassDescriptor = run {
            // one accessor instance is shared by all properties
            val accessor = SegmentedButtonPropsBindings()
            // colors is declared non-nullable and carries ColorsSerializer.descriptor for its
            // nested type. modifiers is a List of Maps with String keys and nullable Any values,
            // which matches the setter's cast. The functions list names the members Kotlin
            // generates for a five-property data class.
            ClassDescriptor(
                kClass = SegmentedButtonProps::class.java,
                annotations = arrayOf(
                    MultiTaskHelper(ComposeHost::class.java, emptyMap()),
                ),
                properties = arrayOf(
                    PropertyDescriptor("selected", Visibility.PUBLIC, EmptyDescriptors.ANNOTATIONS, TypeDescriptors.BOOLEAN, 0, accessor),
                    PropertyDescriptor("checked", Visibility.PUBLIC, EmptyDescriptors.ANNOTATIONS, TypeDescriptors.BOOLEAN, 1, accessor),
                    PropertyDescriptor("enabled", Visibility.PUBLIC, EmptyDescriptors.ANNOTATIONS, TypeDescriptors.BOOLEAN, 2, accessor),
                    PropertyDescriptor(
                        "colors", Visibility.PUBLIC, EmptyDescriptors.ANNOTATIONS,
                        TypeDescriptors.of(SegmentedButtonColors::class.java, false, ColorsSerializer.descriptor),
                        3, accessor,
                    ),
                    PropertyDescriptor(
                        "modifiers", Visibility.PUBLIC, EmptyDescriptors.ANNOTATIONS,
                        TypeDescriptors.generic(
                            List::class.java, false,
                            listOf(
                                TypeDescriptors.generic(
                                    Map::class.java, false,
                                    listOf(
                                        TypeDescriptors.STRING,
                                        TypeDescriptors.of(Any::class.java, true, null),
                                    ),
                                ),
                            ),
                        ),
                        4, accessor,
                    ),
                ),
                functions = arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("component3", Visibility.PUBLIC),
                    DismissEventHandler("component4", Visibility.PUBLIC),
                    DismissEventHandler("component5", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC),
                ),
            )
        }
    }
}
