/*
 * Gives index-based get and set for the two Int fields of OffsetParams and publishes a
 * ClassDescriptor describing the record. The descriptor hands one accessor instance to both
 * property descriptors, so a get or set through property index 0 or 1 lands in the matching when
 * branch below. The indices passed to the descriptors and the indices in the branches must stay in
 * step, or reads and writes go to the wrong field.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.OffsetParams
import app.pipeline.MultiTaskHelper

// Reads and writes the x and y fields of OffsetParams by index and describes the record.
class OffsetParamsAccessor : PropertyAccessor {
    /**
     * Index 0 is x and 1 is y, matching the descriptor; any other index, or a target that is not
     * an OffsetParams, throws.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as OffsetParams).x
        1 -> (target as OffsetParams).y
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            // The value must be a non-null Int; null or a boxed value of another type, such as a
            // Long, fails the cast.
            0 -> (target as OffsetParams).x = value as Int
            1 -> (target as OffsetParams).y = value as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The function list names component1, component2, copy, toString, hashCode and equals, each
     * marked public.
     */
    companion object {
        @JvmField
        val descriptor: ClassDescriptor = OffsetParamsAccessor().let { accessor ->
            ClassDescriptor(
                OffsetParams::class.java,
                arrayOf(
                    MultiTaskHelper(
                        RecordAnnotation::class.java,
                        emptyMap()
                    )
                ),
                arrayOf(
                    PropertyDescriptor(
                        "x",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.intType,
                        0,
                        accessor
                    ),
                    PropertyDescriptor(
                        "y",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.intType,
                        1,
                        accessor
                    )
                ),
                arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
