/*
 * Exposes the four Boolean dialog flags of ExpoDialogProperties as slots 0 to 3 for reads and
 * writes by index. The descriptor lists RecordAnnotation for the class and the Field annotation
 * and TypeDescriptors.BOOLEAN for every property. Because all four slots share one type, a
 * mismatched index between the when branches and the descriptor would pass every cast and write
 * the wrong flag without any error.
 */
package app.ui.bridge

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.ExpoDialogProperties

// Index-based property access and metadata for ExpoDialogProperties.
class ExpoDialogPropertiesAccessor : PropertyAccessor {
    /**
     * Returns the Boolean for the slot; for example, index 3 gives decorFitsSystemWindows. Indexes
     * outside 0..3 throw IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as ExpoDialogProperties).`dismissOnBackPress`
            1 -> (obj as ExpoDialogProperties).`dismissOnClickOutside`
            2 -> (obj as ExpoDialogProperties).`usePlatformDefaultWidth`
            3 -> (obj as ExpoDialogProperties).`decorFitsSystemWindows`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // Each branch casts to non-null Boolean, so null, or a value of another type such as a
            // String, throws before the field changes.
            0 -> (obj as ExpoDialogProperties).`dismissOnBackPress` = value as Boolean
            1 -> (obj as ExpoDialogProperties).`dismissOnClickOutside` = value as Boolean
            2 -> (obj as ExpoDialogProperties).`usePlatformDefaultWidth` = value as Boolean
            3 -> (obj as ExpoDialogProperties).`decorFitsSystemWindows` = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            val accessor = ExpoDialogPropertiesAccessor()
            // Built once at companion initialization. Each PropertyDescriptor gets its own Field
            // annotation array and the same shared accessor, with indexes 0 to 3 in the same order
            // as the when branches.
            ClassDescriptor(
                ExpoDialogProperties::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("dismissOnBackPress", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.BOOLEAN, 0, accessor),
                    PropertyDescriptor("dismissOnClickOutside", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.BOOLEAN, 1, accessor),
                    PropertyDescriptor("usePlatformDefaultWidth", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.BOOLEAN, 2, accessor),
                    PropertyDescriptor("decorFitsSystemWindows", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.BOOLEAN, 3, accessor)
                ),
                arrayOf<DismissEventHandler>(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("component3", Visibility.PUBLIC),
                    DismissEventHandler("component4", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
