/*
 * Exposes the four nullable colors of HorizontalFloatingToolbarColors through slots 0 to 3: two
 * toolbar colors followed by two fab colors. The descriptor lists each property with the Field
 * annotation, a Color type descriptor, its slot and this object as accessor. The getter and setter
 * then switch on that same slot. Adding a property needs a new descriptor with the next slot and a
 * matching branch in both methods.
 */
package app.ui.bridge

import android.graphics.Color
import app.annotations.RecordAnnotation
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.HorizontalFloatingToolbarColors

// Reflection metadata and indexed property access for HorizontalFloatingToolbarColors.
object HorizontalFloatingToolbarColorsBinding : PropertyAccessor {
    /**
     * As in ChipBorderBinding, the class carries RecordAnnotation and declared_methods reuses
     * Annotations.DEFAULT_METHODS.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
        jvmClass = HorizontalFloatingToolbarColors::class.java,
        class_annotations = arrayOf(
            MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
        ),
        declared_properties = arrayOf(
            PropertyDescriptor(
                "toolbarContainerColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.of(
                    Color::class.java,
                    true,
                    null
                ),
                0,
                this
            ),
            PropertyDescriptor(
                "toolbarContentColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.of(
                    Color::class.java,
                    true,
                    null
                ),
                1,
                this
            ),
            PropertyDescriptor(
                "fabContainerColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.of(
                    Color::class.java,
                    true,
                    null
                ),
                2,
                this
            ),
            PropertyDescriptor(
                "fabContentColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.of(
                    Color::class.java,
                    true,
                    null
                ),
                3,
                this
            )
        ),
        declared_methods = Annotations.DEFAULT_METHODS
    )

    /**
     * Reads do no type check beyond the cast, so a null obj or an object of another class throws.
     * Slot 2, for example, returns fabContainerColor, which may be null.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as HorizontalFloatingToolbarColors).toolbarContainerColor
            1 -> (obj as HorizontalFloatingToolbarColors).toolbarContentColor
            2 -> (obj as HorizontalFloatingToolbarColors).fabContainerColor
            // Slot 3 is the last valid slot. Slot 4 or any negative slot reaches the else branch
            // and throws IndexOutOfBoundsException carrying that number.
            3 -> (obj as HorizontalFloatingToolbarColors).fabContentColor
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // Each setter branch casts to Color?, so null is stored as given, while a value that
            // is not a Color throws ClassCastException before any field changes.
            0 -> (obj as HorizontalFloatingToolbarColors).toolbarContainerColor = value as Color?
            1 -> (obj as HorizontalFloatingToolbarColors).toolbarContentColor = value as Color?
            2 -> (obj as HorizontalFloatingToolbarColors).fabContainerColor = value as Color?
            3 -> (obj as HorizontalFloatingToolbarColors).fabContentColor = value as Color?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }
}
