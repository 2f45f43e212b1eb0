/*
 * Holds a thumbnail's target width, height and source file, and loads it through
 * ThumbnailUtils.createThumbnail.
 */
package app.savable

import app.events4.DismissEventHandler
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.traits.SavableTrait.Companion.SavableBitmapOptions
import metadata.AnnotationDescriptor
import records.RecordAnnotation

class SavableBitmapOptionsTrait : PropertyAccessor {
    companion object {
        // Reflection metadata for SavableBitmapOptions: annotations, properties and functions.
        @JvmField
        val descriptor = ClassDescriptor(
            SavableBitmapOptions::class.java,
            arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
            arrayOf(PropertyDescriptor(
                "compression",
                Visibility.PUBLIC,
                Annotations.NONE,
                TypeDescriptors.int,
                0,
                SavableBitmapOptionsTrait()
            )),
            arrayOf(
                DismissEventHandler(
                    "component1",
                    Visibility.PUBLIC
                ),
                DismissEventHandler("copy", Visibility.PUBLIC),
                DismissEventHandler("toString", Visibility.PUBLIC),
                DismissEventHandler("hashCode", Visibility.PUBLIC),
                DismissEventHandler("equals", Visibility.PUBLIC)
            )
        )
    }

    /**
     * Argument id 0 is the only one handled and returns compression; any other id throws
     * IndexOutOfBoundsException with the id as its message. An instance that is not
     * SavableBitmapOptions fails the cast.
     */
    override fun `__pika$PropertyGet`(instance: Any?, argumentId: Int): Any? {
        return when (argumentId) {
            0 -> (instance as SavableBitmapOptions).compression
            else -> throw IndexOutOfBoundsException(argumentId.toString())
        }
    }

    /**
     * Value must be an Int, so a null or any other type fails the cast and compression is left
     * unchanged.
     */
    override fun `__pika$PropertySet`(instance: Any?, argumentId: Int, value: Any?) {
        when (argumentId) {
            0 -> (instance as SavableBitmapOptions).compression = value as Int
            else -> throw IndexOutOfBoundsException(argumentId.toString())
        }
    }
}
