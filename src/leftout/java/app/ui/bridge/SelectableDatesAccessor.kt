/*
 * Gives index-based get and set for the nullable Long fields start and end of
 * SelectableDatesRecord and publishes a ClassDescriptor for the record. Both property descriptors
 * share one accessor instance, and their indices 0 and 1 must match the when branches here. Unlike
 * the other accessors, its function list comes from UiMod.defaultFunctions instead of being
 * spelled out.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.UiMod
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.SelectableDatesRecord
import app.pipeline.MultiTaskHelper

// Reads and writes the start and end fields of SelectableDatesRecord by index and describes the record.
class SelectableDatesAccessor : PropertyAccessor {
    /**
     * Returns the field as a boxed Long or null; indices outside 0..1 throw
     * IndexOutOfBoundsException carrying the index.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as SelectableDatesRecord).start
        1 -> (target as SelectableDatesRecord).end
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            // Null is accepted and sets the field to null; a value of another type, such as an
            // Int, fails the cast with ClassCastException.
            0 -> (target as SelectableDatesRecord).start = value as Long?
            1 -> (target as SelectableDatesRecord).end = value as Long?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Created once with the companion; the same accessor object serves both properties because
         * it dispatches on the index alone.
         */
        @JvmField
        val descriptor: ClassDescriptor = SelectableDatesAccessor().let { accessor ->
            ClassDescriptor(
                SelectableDatesRecord::class.java,
                arrayOf(
                    MultiTaskHelper(
                        RecordAnnotation::class.java,
                        emptyMap()
                    )
                ),
                arrayOf(
                    PropertyDescriptor(
                        "start",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.longType,
                        0,
                        accessor
                    ),
                    PropertyDescriptor(
                        "end",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.longType,
                        1,
                        accessor
                    )
                ),
                UiMod.defaultFunctions
            )
        }
    }
}
