/*
 * Exposes CornerRadii's four Float corner fields to the descriptor-based reflection layer through
 * index-based get and set calls. The companion's descriptor lists each property with its name,
 * Float type and index. A caller looks up a PropertyDescriptor and passes its index back into the
 * accessor to read or write that field. The index numbers in the descriptor and in both when
 * blocks must stay identical, or reads and writes land on the wrong corner.
 */
package app.ui.bridge

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.CornerRadii

/**
 * Holds no state of its own; all data lives in the CornerRadii instance passed to each call, so
 * one instance can serve every property descriptor.
 */
class CornerRadiiDescriptor : PropertyAccessor {
    /**
     * Reads one corner by index: 0 is topStart, 1 topEnd, 2 bottomStart and 3 bottomEnd, and the
     * Float comes back boxed as Any?. Any other index, such as 4 or -1, throws
     * IndexOutOfBoundsException with that index as its message. An instance that is not a
     * CornerRadii fails the cast.
     */
    override fun `__pika$PropertyGet`(
        instance: Any?,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (instance as CornerRadii).topStart
            1 -> (instance as CornerRadii).topEnd
            2 -> (instance as CornerRadii).bottomStart
            3 -> (instance as CornerRadii).bottomEnd
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        instance: Any?,
        index: Int,
        value: Any?,
    ) {
        when (index) {
            // Writes use the same index order as reads. The value must be a non-null Float, so a
            // Double such as 1.0 or a null fails the cast before the field is assigned.
            0 -> (instance as CornerRadii).topStart = value as Float
            1 -> (instance as CornerRadii).topEnd = value as Float
            2 -> (instance as CornerRadii).bottomStart = value as Float
            3 -> (instance as CornerRadii).bottomEnd = value as Float
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        // Reflection metadata for CornerRadii; all properties share one accessor.
        @JvmField
        val descriptor =
            CornerRadiiDescriptor().let { accessor ->
                ClassDescriptor(
                    clazz = CornerRadii::class.java,
                    classAnnotations =
                        arrayOf(
                            MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                        ),
                    properties =
                        arrayOf(
                            PropertyDescriptor(
                                name = "topStart",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                                type = TypeDescriptors.FLOAT,
                                index = 0,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "topEnd",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                                type = TypeDescriptors.FLOAT,
                                index = 1,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "bottomStart",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                                type = TypeDescriptors.FLOAT,
                                index = 2,
                                accessor = accessor,
                            ),
                            PropertyDescriptor(
                                name = "bottomEnd",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                                type = TypeDescriptors.FLOAT,
                                index = 3,
                                accessor = accessor,
                            ),
                        ),
                    ownFunctions =
                        arrayOf(
                            DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "component4", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                            DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                        ),
                )
            }
    }
}
