/*
 * Gives index-based read and write access to the four nullable colour fields of RadioButtonColors,
 * plus a static ClassDescriptor that names them. Each PropertyDescriptor carries its index and the
 * shared accessor, so the order 0 to 3 in the list must match the `when` branches in both accessor
 * methods. Every property is tagged with a MultiTaskHelper built from the Field class, and the
 * class itself is tagged with one built from RecordMarker.
 */
package app.ui.bridge

import android.graphics.Color
import expo.modules.kotlin.records.Field
import expo.modules.ui.RadioButtonColors
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.records.RecordMarker
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility

/** `RadioButtonColors` descriptor. */
internal class RadioButtonColorsDescriptor : PropertyAccessor {
    /**
     * The indexes are 0 selected, 1 unselected, 2 disabled selected and 3 disabled unselected. Any
     * other index throws IndexOutOfBoundsException carrying that index.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, propertyName: Int): Any? = when (propertyName) {
        0 -> (receiver as RadioButtonColors).selectedColor
        1 -> (receiver as RadioButtonColors).unselectedColor
        2 -> (receiver as RadioButtonColors).disabledSelectedColor
        3 -> (receiver as RadioButtonColors).disabledUnselectedColor
        else -> throw IndexOutOfBoundsException(propertyName.toString())
    }

    override fun `__pika$PropertySet`(receiver: Any?, propertyName: Int, value: Any?) {
        when (propertyName) {
            // Color is not generic, so this cast is fully checked. A null value is stored as is,
            // and any non-Color value throws ClassCastException before the field changes.
            0 -> (receiver as RadioButtonColors).selectedColor = value as Color?
            1 -> (receiver as RadioButtonColors).unselectedColor = value as Color?
            2 -> (receiver as RadioButtonColors).disabledSelectedColor = value as Color?
            3 -> (receiver as RadioButtonColors).disabledUnselectedColor = value as Color?
            else -> throw IndexOutOfBoundsException(propertyName.toString())
        }
    }

    companion object {
        @JvmField
        val descriptor: ClassDescriptor = run {
            // A single accessor instance backs all four properties.
            val accessor = RadioButtonColorsDescriptor()
            // All four types are simple and nullable with no nested descriptor, mirroring the
            // Color? fields. The four componentN entries match the four properties.
            ClassDescriptor(
                kClass = RadioButtonColors::class.java,
                classAnnotations = arrayOf(MultiTaskHelper(RecordMarker::class.java, emptyMap())),
                properties = arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("selectedColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.simple(Color::class.java, true, null), 0, accessor),
                    PropertyDescriptor("unselectedColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.simple(Color::class.java, true, null), 1, accessor),
                    PropertyDescriptor("disabledSelectedColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.simple(Color::class.java, true, null), 2, accessor),
                    PropertyDescriptor("disabledUnselectedColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.simple(Color::class.java, true, null), 3, accessor),
                ),
                functions = arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("component3", Visibility.PUBLIC),
                    DismissEventHandler("component4", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC),
                ),
            )
        }
    }
}
