/*
 * Exposes the properties and modifiers fields of BasicAlertDialogProps through index-based get and
 * set calls, described by a single ClassDescriptor. Index 0 is properties and index 1 is
 * modifiers, the same numbers the PropertyDescriptors declare. Every descriptor shares one
 * accessor created when the companion object initialises. The function entries name the members
 * generated for a two-property data class.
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
import expo.modules.ui.BasicAlertDialogProps
import expo.modules.ui.ExpoDialogProperties
import app.pipeline.MultiTaskHelper

/**
 * PropertyAccessor for [BasicAlertDialogProps].
 *
 * Data class with 2 properties:
 * - properties: ExpoDialogProperties
 * - modifiers: List<Map<String, Any?>>
 */
class BasicAlertDialogPropsBindings : PropertyAccessor {
    /**
     * Casts obj first, so an object of the wrong type throws ClassCastException. The result is
     * widened to Any? for every index.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        // Only 0 and 1 are valid here. Index 2 or higher throws IndexOutOfBoundsException with the
        // index as its message.
        return when (index) {
            0 -> (obj as BasicAlertDialogProps).properties as Any?
            1 -> (obj as BasicAlertDialogProps).modifiers as Any?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Each cast targets a non-null type, so a null value throws and the field keeps its previous
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // ExpoDialogProperties must be the exact expected type or a subtype, otherwise a
            // ClassCastException is thrown.
            0 -> (obj as BasicAlertDialogProps).properties = value as ExpoDialogProperties
            // Erasure limits this check to List. The maps inside are stored without inspection.
            1 -> (obj as BasicAlertDialogProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val DESCRIPTOR: ClassDescriptor = run {
            // one accessor instance is shared by all properties
            val accessor = BasicAlertDialogPropsBindings()
            // The properties entry links ExpoDialogPropertiesAccessor.descriptor as its nested
            // type, so its own fields can be described in turn. modifiers is a List of Maps with a
            // String key and nullable Any values. Both properties use named arguments, with index
            // set to 0 and 1.
            ClassDescriptor(
                kClass = BasicAlertDialogProps::class.java,
                annotations = arrayOf(
                    MultiTaskHelper(ComposeHost::class.java, emptyMap()),
                ),
                properties = arrayOf(
                    PropertyDescriptor(
                        name = "properties",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyDescriptors.ANNOTATIONS,
                        type = TypeDescriptors.of(ExpoDialogProperties::class.java, false, ExpoDialogPropertiesAccessor.descriptor),
                        index = 0,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "modifiers",
                        visibility = Visibility.PUBLIC,
                        annotations = EmptyDescriptors.ANNOTATIONS,
                        type = TypeDescriptors.generic(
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
                        index = 1,
                        accessor = accessor,
                    ),
                ),
                functions = arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC),
                ),
            )
        }
    }
}
