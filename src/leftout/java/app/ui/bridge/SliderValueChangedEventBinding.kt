/*
 * Describes SliderValueChangedEvent, a one-field record holding a Float named value. It gets or
 * sets that field through index 0 for the descriptor framework.
 */
package app.ui.bridge

import app.pipeline.MultiTaskHelper
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.SliderValueChangedEvent
import app.events4.DismissEventHandler

object SliderValueChangedEventBinding : PropertyAccessor {
    /**
     * The class carries RecordAnnotation and the value property carries a_2, each wrapped in
     * MultiTaskHelper with no arguments. The methods array names component1, copy, toString,
     * hashCode and equals.
     */
    val sliderEventDescriptor: ClassDescriptor =
        ClassDescriptor(
            klass = SliderValueChangedEvent::class.java,
            annotations = arrayOf(
                MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
            ),
            properties = arrayOf(
                PropertyDescriptor(
                    name = "value",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper(a_2::class.java, emptyMap()),
                    ),
                    typeDescriptor = TypeDescriptors.floatType,
                    accessor = this,
                    index = 0,
                ),
            ),
            methods = arrayOf(
                DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC)
            )
        )

    /**
     * Only index 0 is valid. The value must be a non-null Float, since a Double or null fails the
     * cast, and any other index throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (receiver as SliderValueChangedEvent).value = value as Float
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Returns value boxed as a Float for index 0.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as SliderValueChangedEvent).value
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
