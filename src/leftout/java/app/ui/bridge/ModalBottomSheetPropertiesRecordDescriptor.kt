/*
 * Lets a descriptor-based property layer read and write the two Boolean flags of
 * ModalBottomSheetPropertiesRecord. DESCRIPTOR registers each flag under a propertyId and points
 * back to this object, and the get and set methods switch on that same id. As a result, id 0 is
 * always shouldDismissOnBackPress and id 1 is always shouldDismissOnClickOutside.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.ModalBottomSheetPropertiesRecord

object ModalBottomSheetPropertiesRecordDescriptor : PropertyAccessor {
    // Property indices match the propertyId values in DESCRIPTOR.
    override fun `__pika$PropertyGet`(instance: Any?, propertyId: Int): Any? = when (propertyId) {
        // Any instance that is not a ModalBottomSheetPropertiesRecord fails the cast with
        // ClassCastException. Ids other than 0 and 1 throw IndexOutOfBoundsException with the id
        // as its message.
        0 -> (instance as ModalBottomSheetPropertiesRecord).shouldDismissOnBackPress
        1 -> (instance as ModalBottomSheetPropertiesRecord).shouldDismissOnClickOutside
        else -> throw IndexOutOfBoundsException(propertyId.toString())
    }

    override fun `__pika$PropertySet`(instance: Any?, propertyId: Int, value: Any?) {
        when (propertyId) {
            // The non-null Boolean cast means a null value throws rather than clearing the flag,
            // which matches the BOOLEAN type declared for both properties.
            0 -> (instance as ModalBottomSheetPropertiesRecord).shouldDismissOnBackPress = value as Boolean
            1 -> (instance as ModalBottomSheetPropertiesRecord).shouldDismissOnClickOutside = value as Boolean
            else -> throw IndexOutOfBoundsException(propertyId.toString())
        }
    }

    @JvmField
    val DESCRIPTOR = ClassDescriptor(
        clazz = ModalBottomSheetPropertiesRecord::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor(
                name = "shouldDismissOnBackPress",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.BOOLEAN,
                propertyId = 0,
                accessor = this
            ),
            PropertyDescriptor(
                name = "shouldDismissOnClickOutside",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.BOOLEAN,
                propertyId = 1,
                accessor = this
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
