/*
 * Gives indexed get and set access to the three nullable Color properties of SuggestionChipColors,
 * for code that works from DESCRIPTOR. Each PropertyDescriptor carries an index from 0 to 2 and
 * the single shared accessor. The class is tagged with a RecordAnnotation entry and each property
 * with a Field entry. No function entries are listed.
 */
package app.ui.bridge

import android.graphics.Color
import descriptor.ClassDescriptor
import descriptor.EmptyDescriptors
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.SuggestionChipColors
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

/**
 * PropertyAccessor for [expo.modules.ui.SuggestionChipColors].
 * Properties: containerColor, labelColor, iconContentColor.
 */
class SuggestionChipColorsBindings : PropertyAccessor {
    /**
     * Returns the property as stored, so a property that was never set or was cleared comes back
     * as null. Indices other than 0, 1 and 2 throw IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as SuggestionChipColors).containerColor
            1 -> (obj as SuggestionChipColors).labelColor
            2 -> (obj as SuggestionChipColors).iconContentColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The casts accept null, so passing null clears a color. A non-Color value throws
     * ClassCastException and leaves the object unchanged.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as SuggestionChipColors).containerColor = value as Color?
            1 -> (obj as SuggestionChipColors).labelColor = value as Color?
            2 -> (obj as SuggestionChipColors).iconContentColor = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Exposed as a static field for Java callers. It is built once, when the companion object
         * initialises.
         */
        @JvmField
        val DESCRIPTOR: ClassDescriptor = run {
            // one accessor instance is shared by all properties
            val accessor = SuggestionChipColorsBindings()
            // Each type is declared as nullable Color with no nested descriptor, which matches the
            // Color? casts in the setter. EmptyDescriptors.FUNCTIONS stands in for an empty
            // function list.
            ClassDescriptor(
                kClass = SuggestionChipColors::class.java,
                annotations = arrayOf(
                    MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                ),
                properties = arrayOf(
                    PropertyDescriptor("containerColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.of(Color::class.java, true, null), 0, accessor),
                    PropertyDescriptor("labelColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.of(Color::class.java, true, null), 1, accessor),
                    PropertyDescriptor("iconContentColor", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.of(Color::class.java, true, null), 2, accessor),
                ),
                functions = EmptyDescriptors.FUNCTIONS,
            )
        }
    }
}
