/*
 * Exposes the seven nullable color properties of FilterChipColors to a descriptor-driven record
 * layer through integer ids. The object is both the PropertyAccessor and the owner of
 * classDescriptor. Each PropertyDescriptor carries a propertySetterId and points back to this
 * object, so a caller holding a descriptor reads or writes the property by passing that id to the
 * get or set method. The ids in the descriptors and the branches of both when blocks must
 * therefore stay in step.
 */
package app.ui.bridge

import android.graphics.Color
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.FilterChipColors
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

object FilterChipColorsDescriptor : PropertyAccessor {
    /**
     * Reads the property for the given descriptor id and returns its Color, which may be null. Any
     * id outside 0 to 6 throws IndexOutOfBoundsException whose message is just the id, for example
     * "7". An o that is null or not a FilterChipColors fails the cast before any property is read.
     */
    override fun `__pika$PropertyGet`(o: Any?, id: Int): Any? =
        when (id) {
            0 -> (o as FilterChipColors).containerColor
            1 -> (o as FilterChipColors).labelColor
            2 -> (o as FilterChipColors).iconColor
            // Ids 0 to 2 are the unselected colors and 3 to 6 the selected ones, in the same order
            // as the descriptor array below.
            3 -> (o as FilterChipColors).selectedContainerColor
            4 -> (o as FilterChipColors).selectedLabelColor
            5 -> (o as FilterChipColors).selectedLeadingIconColor
            6 -> (o as FilterChipColors).selectedTrailingIconColor
            else -> throw IndexOutOfBoundsException(id.toString())
        }

    /**
     * Uses the same id numbering as the getter and throws the same IndexOutOfBoundsException for
     * an unknown id.
     */
    override fun `__pika$PropertySet`(o: Any?, id: Int, v: Any?) {
        when (id) {
            // The cast to Color? lets null through, so setting an id to null clears that color. A
            // value of any other type throws ClassCastException before the assignment and leaves
            // the object unchanged.
            0 -> (o as FilterChipColors).containerColor = v as Color?
            1 -> (o as FilterChipColors).labelColor = v as Color?
            2 -> (o as FilterChipColors).iconColor = v as Color?
            3 -> (o as FilterChipColors).selectedContainerColor = v as Color?
            4 -> (o as FilterChipColors).selectedLabelColor = v as Color?
            5 -> (o as FilterChipColors).selectedLeadingIconColor = v as Color?
            6 -> (o as FilterChipColors).selectedTrailingIconColor = v as Color?
            else -> throw IndexOutOfBoundsException(id.toString())
        }
    }

    @JvmField
    val classDescriptor: ClassDescriptor = ClassDescriptor(
        type = FilterChipColors::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptySet())),
        declaredProperties = arrayOf(
            PropertyDescriptor(
                name = "containerColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 0,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "labelColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 1,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "iconColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 2,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "selectedContainerColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 3,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "selectedLabelColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 4,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "selectedLeadingIconColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 5,
                accessor = this@FilterChipColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "selectedTrailingIconColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 6,
                accessor = this@FilterChipColorsDescriptor,
            ),
        ),
        declaredFunctions = Annotations.defaultFunctions,
    )
}
