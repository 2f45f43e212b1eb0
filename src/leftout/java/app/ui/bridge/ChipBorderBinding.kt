/*
 * Maps ChipBorder's two properties, width and color, to slots 0 and 1 so that a descriptor-based
 * system can read and write them without naming members. The slot argument of each
 * PropertyDescriptor must match the branch with the same number in both accessor methods. Each
 * entry also names this object as its accessor.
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
import expo.modules.ui.ChipBorder

// Reflection metadata and indexed property access for ChipBorder.
object ChipBorderBinding : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
        jvmClass = ChipBorder::class.java,
        class_annotations = arrayOf(
            MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
        ),
        declared_properties = arrayOf(
            PropertyDescriptor(
                "width",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.FLOAT,
                0,
                this
            ),
            PropertyDescriptor(
                "color",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.of(
                    Color::class.java,
                    true,
                    null
                ),
                1,
                this
            )
        ),
        declared_methods = Annotations.DEFAULT_METHODS
    )

    /**
     * The cast throws when obj is null or is not a ChipBorder. An unknown slot throws
     * IndexOutOfBoundsException whose message is the slot number.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as ChipBorder).width
            1 -> (obj as ChipBorder).color
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as ChipBorder).width = value as Float
            // Unlike width, color accepts null because the cast is to Color?. A value that is not
            // a Color still throws.
            1 -> (obj as ChipBorder).color = value as Color?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }
}
