/*
 * Describes the settled-page event class to a descriptor-driven reader and writer. The descriptor
 * lists the class, its annotations, one property and the generated member names, and the property
 * entry points back at this object as its accessor. Reads and writes go through the two
 * index-based methods, so a property's index field and its when branch must agree.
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
import expo.modules.kotlin.records.a_2
import expo.modules.ui.HorizontalPagerSettledPageChangeEvent

object HorizontalPagerSettledEventDescriptor : PropertyAccessor {
    /**
     * Index 0 returns position; any other index throws IndexOutOfBoundsException with the index as
     * its message.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
        return when (index) {
            0 -> (instance as HorizontalPagerSettledPageChangeEvent).position
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast to Int throws on null or on a non-Int value, so callers must pass a boxed
            // Int.
            0 -> (instance as HorizontalPagerSettledPageChangeEvent).position = value as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Built once when the object initializes. The class carries a RecordAnnotation entry with no
     * values, position carries an a_2 entry, and the method list records only the names and
     * visibility of the data-class members, not their signatures.
     */
    val descriptor = ClassDescriptor(
        clazz = HorizontalPagerSettledPageChangeEvent::class.java,
        annotations = arrayOf(
            MultiTaskHelper(
                clazz = RecordAnnotation::class.java,
                values = emptyMap()
            )
        ),
        props = arrayOf(
            PropertyDescriptor(
                name = "position",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    MultiTaskHelper(
                        clazz = a_2::class.java,
                        values = emptyMap()
                    )
                ),
                type = TypeDescriptors.intType,
                index = 0,
                accessor = this
            )
        ),
        methods = arrayOf(
            DismissEventHandler(
                name = "component1",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "copy",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "toString",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "hashCode",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "equals",
                visibility = Visibility.PUBLIC
            )
        )
    )
}
