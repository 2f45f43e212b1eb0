/*
 * Describes the InputChipColors record to a descriptor-based property layer and gives read and
 * write access to its eight nullable Color fields by index. Each PropertyDescriptor carries an
 * index and names this object as its accessor. A caller holding a descriptor passes that index to
 * `__pika$PropertyGet` or `__pika$PropertySet`, and both pick the field with a when on the same
 * numbers. The descriptor array and both when blocks must stay in step: adding, removing or
 * reordering a property means changing all three together.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.DescriptorDefaults
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.InputChipColors
import metadata.AnnotationDescriptor

object InputChipColorsAccessor : PropertyAccessor {
    /**
     * Static descriptor for InputChipColors, tagged with RecordAnnotation. Every property is
     * public, carries the Field annotation and is typed as Color. Its index, 0 to 7, is the key
     * both accessor methods switch on.
     */
    @JvmField
    val inputChipColorsClass = ClassDescriptor(
        clazz = InputChipColors::class.java,
        annotations = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor("containerColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 0, accessor = this),
            PropertyDescriptor("labelColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 1, accessor = this),
            PropertyDescriptor("leadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 2, accessor = this),
            PropertyDescriptor("trailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 3, accessor = this),
            PropertyDescriptor("selectedContainerColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 4, accessor = this),
            PropertyDescriptor("selectedLabelColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 5, accessor = this),
            PropertyDescriptor("selectedLeadingIconColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 6, accessor = this),
            PropertyDescriptor("selectedTrailingIconColor", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), type = TypeDescriptors.of(Color::class.java, true, null), index = 7, accessor = this),
        ),
        typeArguments = DescriptorDefaults.TYPE_ARGUMENTS,
    )

    /**
     * Casts instance to InputChipColors and returns the field chosen by index, so a null or
     * wrongly typed instance fails at the cast. For example, index 5 returns selectedLabelColor.
     * Any index outside 0 to 7 throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
        return when (index) {
            0 -> (instance as InputChipColors).containerColor
            1 -> (instance as InputChipColors).labelColor
            2 -> (instance as InputChipColors).leadingIconColor
            3 -> (instance as InputChipColors).trailingIconColor
            4 -> (instance as InputChipColors).selectedContainerColor
            5 -> (instance as InputChipColors).selectedLabelColor
            6 -> (instance as InputChipColors).selectedLeadingIconColor
            7 -> (instance as InputChipColors).selectedTrailingIconColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value into the field chosen by index, using the same numbering as the getter. Value
     * is cast to Color?, so null clears the field, while a value of any other type throws
     * ClassCastException before anything is assigned. An unknown index throws
     * IndexOutOfBoundsException and leaves the instance unchanged.
     */
    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (instance as InputChipColors).containerColor = value as Color?
            1 -> (instance as InputChipColors).labelColor = value as Color?
            2 -> (instance as InputChipColors).leadingIconColor = value as Color?
            3 -> (instance as InputChipColors).trailingIconColor = value as Color?
            4 -> (instance as InputChipColors).selectedContainerColor = value as Color?
            5 -> (instance as InputChipColors).selectedLabelColor = value as Color?
            6 -> (instance as InputChipColors).selectedLeadingIconColor = value as Color?
            7 -> (instance as InputChipColors).selectedTrailingIconColor = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
