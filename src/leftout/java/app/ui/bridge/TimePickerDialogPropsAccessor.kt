/*
 * Gives indexed read and write access to the six properties of TimePickerDialogProps and publishes
 * a ClassDescriptor that names them. Each PropertyDescriptor carries the index that the get and
 * set methods switch on and refers back to this object. A caller can therefore go from a property
 * name to its index through the descriptor and then use this accessor. Any index outside 0 to 5
 * throws IndexOutOfBoundsException carrying the index.
 */
package app.ui.bridge

import android.graphics.Color
import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.DateTimePickerColorOverrides
import expo.modules.ui.TimePickerDialogProps

object TimePickerDialogPropsAccessor : PropertyAccessor {
    /**
     * instance is cast to TimePickerDialogProps on every call, so an instance of another type
     * throws ClassCastException.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
        0 -> (instance as TimePickerDialogProps).initialDate
        1 -> (instance as TimePickerDialogProps).is24Hour
        2 -> (instance as TimePickerDialogProps).confirmButtonLabel
        3 -> (instance as TimePickerDialogProps).dismissButtonLabel
        4 -> (instance as TimePickerDialogProps).color
        5 -> (instance as TimePickerDialogProps).elementColors
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Setters cast value to each property's type. is24Hour and elementColors are non-null, so
     * passing null for index 1 or 5 throws; the other four accept null.
     */
    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) = when (index) {
        0 -> run { (instance as TimePickerDialogProps).initialDate = value as Long? }
        1 -> run { (instance as TimePickerDialogProps).is24Hour = value as Boolean }
        2 -> run { (instance as TimePickerDialogProps).confirmButtonLabel = value as String? }
        3 -> run { (instance as TimePickerDialogProps).dismissButtonLabel = value as String? }
        4 -> run { (instance as TimePickerDialogProps).color = value as Color? }
        5 -> run { (instance as TimePickerDialogProps).elementColors = value as DateTimePickerColorOverrides }
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * The property order here must match the indices in both switches. The six componentN names
     * line up with the six properties in order and are followed by copy, toString, hashCode and
     * equals. TimePickerDialogProps is linked to ComposeHost through a single MultiTaskHelper with
     * an empty map.
     */
    @JvmField
    val descriptor = ClassDescriptor(
        TimePickerDialogProps::class.java,
        arrayOf<MultiTaskHelper>(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
        arrayOf<PropertyDescriptor>(
            PropertyDescriptor("initialDate", Visibility.PUBLIC, Annotations.none, TypeDescriptors.NULLABLE_LONG, 0, this),
            PropertyDescriptor("is24Hour", Visibility.PUBLIC, Annotations.none, TypeDescriptors.BOOLEAN, 1, this),
            PropertyDescriptor("confirmButtonLabel", Visibility.PUBLIC, Annotations.none, TypeDescriptors.NULLABLE_STRING, 2, this),
            PropertyDescriptor("dismissButtonLabel", Visibility.PUBLIC, Annotations.none, TypeDescriptors.NULLABLE_STRING, 3, this),
            PropertyDescriptor("color", Visibility.PUBLIC, Annotations.none, TypeDescriptors.of(Color::class.java, true, null), 4, this),
            PropertyDescriptor("elementColors", Visibility.PUBLIC, Annotations.none, TypeDescriptors.of(DateTimePickerColorOverrides::class.java, false, TextFieldState2), 5, this),
        ),
        arrayOf<DismissEventHandler>(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("component2", Visibility.PUBLIC),
            DismissEventHandler("component3", Visibility.PUBLIC),
            DismissEventHandler("component4", Visibility.PUBLIC),
            DismissEventHandler("component5", Visibility.PUBLIC),
            DismissEventHandler("component6", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC),
        ),
    )
}
