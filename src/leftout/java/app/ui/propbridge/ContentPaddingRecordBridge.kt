/*
 * Lets generic code read and write the four padding values of a ContentPaddingRecord by integer
 * index instead of by name. The getter and setter switch on the same numbering: 0 is start, 1 is
 * top, 2 is end and 3 is bottom. The companion's ClassDescriptor ties each property name to that
 * index and to one shared accessor. A caller finds a PropertyDescriptor and passes its
 * propertyIndex back into these methods, so the numbering in the descriptors and in both switches
 * must change together.
 */
package app.ui.propbridge

import expo.modules.ui.button.ContentPaddingRecord
import expo.modules.kotlin.records.a_2
import annotations.RecordAnnotation
import kotlin.collections.t0_2
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper

// Index-based property access and descriptor for ContentPaddingRecord
class ContentPaddingRecordBridge : PropertyAccessor {
    /**
     * Maps the index to a field. obj must be a ContentPaddingRecord, or the cast throws. Any index
     * outside 0..3 throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as ContentPaddingRecord).start
            1 -> (obj as ContentPaddingRecord).top
            2 -> (obj as ContentPaddingRecord).end
            3 -> (obj as ContentPaddingRecord).bottom
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The value must be a Double or null. Any other type fails the cast before the
            // assignment, so the record is left unchanged. For example, index 0 with 8.0 sets
            // start to 8.0.
            0 -> (obj as ContentPaddingRecord).start = value as Double?
            1 -> (obj as ContentPaddingRecord).top = value as Double?
            2 -> (obj as ContentPaddingRecord).end = value as Double?
            3 -> (obj as ContentPaddingRecord).bottom = value as Double?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        // One accessor instance shared by all property descriptors
        private val accessor = ContentPaddingRecordBridge()

        @JvmField
        val definition = ClassDescriptor(
            clazz = ContentPaddingRecord::class.java,
            annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
            properties = arrayOf(
                // start
                PropertyDescriptor(
                    name = "start",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.nullableDouble,
                    propertyIndex = 0,
                    accessor = accessor,
                ),
                // top
                PropertyDescriptor(
                    name = "top",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.nullableDouble,
                    propertyIndex = 1,
                    accessor = accessor,
                ),
                // end
                PropertyDescriptor(
                    name = "end",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.nullableDouble,
                    propertyIndex = 2,
                    accessor = accessor,
                ),
                // bottom
                PropertyDescriptor(
                    name = "bottom",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                    type = TypeDescriptors.nullableDouble,
                    propertyIndex = 3,
                    accessor = accessor,
                ),
            ),
            methods = Annotations.DEFAULT_METHODS,
        )
    }
}
