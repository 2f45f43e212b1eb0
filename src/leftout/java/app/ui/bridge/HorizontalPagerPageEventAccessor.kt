/*
 * Lets the index-based property system read and write the Int position of a
 * HorizontalPagerCurrentPageChangeEvent, declared at index 0 with Field and RecordAnnotation.
 */
package app.ui.bridge

import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.HorizontalPagerCurrentPageChangeEvent
import metadata.AnnotationInfo

object HorizontalPagerPageEventAccessor : PropertyAccessor {
    /**
     * The extra entries name component1, copy, toString, hashCode and equals as
     * DismissEventHandler values.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(HorizontalPagerCurrentPageChangeEvent::class.java, arrayOf(AnnotationInfo(RecordAnnotation::class.java, emptyMap())), arrayOf<PropertyDescriptor>(PropertyDescriptor("position", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.intType, 0, this)), arrayOf(DismissEventHandler("component1", Visibility.PUBLIC), DismissEventHandler("copy", Visibility.PUBLIC), DismissEventHandler("toString", Visibility.PUBLIC), DismissEventHandler("hashCode", Visibility.PUBLIC), DismissEventHandler("equals", Visibility.PUBLIC)))

    /**
     * Index 0 returns position; any other index throws IndexOutOfBoundsException with the index as
     * its message.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as HorizontalPagerCurrentPageChangeEvent).position
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast to non-null Int means a null or non-Int value throws, and position keeps
            // its old value.
            0 -> (target as HorizontalPagerCurrentPageChangeEvent).position = value as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
