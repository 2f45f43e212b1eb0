/*
 * Describes AssistChipColors to the app.reflect layer and reads or writes its four Color
 * properties by position. Each PropertyDescriptor carries an index from 0 to 3 and points back to
 * this object. PropertyGet and PropertySet dispatch on that same index, so descriptor order and
 * the when branches must match.
 */
package app.ui.bridge

import android.graphics.Color
import app.annotation.RecordAnnotation
import app.pipeline.AnnotationDescriptor
import app.reflect.Annotations
import app.reflect.ClassDescriptor
import app.reflect.PropertyAccessor
import app.reflect.PropertyDescriptor
import app.reflect.TypeDescriptors
import app.reflect.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.AssistChipColors

/**
 * Property accessor and class metadata for [AssistChipColors].
 * Property indices follow the declaration order used in [descriptor].
 */
object AssistChipColorsAccessor : PropertyAccessor {
    /**
     * All four properties have the same shape: a Field annotation with no arguments and
     * forClass(Color, true, null), whose true flag lines up with the Color? casts in the setter.
     * Unlike the other accessors here, the method list is the shared Annotations.DEFAULT_FUNCTIONS
     * rather than an explicit array.
     */
    @JvmField
    val descriptor = ClassDescriptor(
        AssistChipColors::class.java,
        arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
        arrayOf(
            PropertyDescriptor(
                "containerColor",
                Visibility.PUBLIC,
                arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                0,
                this
            ),
            PropertyDescriptor(
                "labelColor",
                Visibility.PUBLIC,
                arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                1,
                this
            ),
            PropertyDescriptor(
                "leadingIconContentColor",
                Visibility.PUBLIC,
                arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                2,
                this
            ),
            PropertyDescriptor(
                "trailingIconContentColor",
                Visibility.PUBLIC,
                arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                3,
                this
            )
        ),
        Annotations.DEFAULT_FUNCTIONS
    )

    /**
     * Dispatches on index first, so any index outside 0..3 throws IndexOutOfBoundsException with
     * the index as its message, whatever receiver is; for example, 4 gives "4". A receiver that is
     * not an AssistChipColors fails the cast.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as AssistChipColors).containerColor
            1 -> (receiver as AssistChipColors).labelColor
            2 -> (receiver as AssistChipColors).leadingIconContentColor
            3 -> (receiver as AssistChipColors).trailingIconContentColor
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Every branch accepts null because each property is Color?. A non-null value that is not a
     * Color throws ClassCastException before the assignment.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (receiver as AssistChipColors).containerColor = value as Color?
            1 -> (receiver as AssistChipColors).labelColor = value as Color?
            2 -> (receiver as AssistChipColors).leadingIconContentColor = value as Color?
            3 -> (receiver as AssistChipColors).trailingIconContentColor = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
