/*
 * Describes DownloadTaskOptions to the descriptor layer, so that its single headers property, a
 * map from String to String that may be null, can be read and written by index. The companion
 * builds DESCRIPTOR once, when the class initializes. It tags the class with RecordAnnotation and
 * the property with a_2. Both the read and the write for index 0 go to one shared instance of this
 * accessor.
 */
package app.filesystem.support

import annotations.RecordAnnotation
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.filesystem.DownloadTaskOptions
import expo.modules.kotlin.records.a_2

class DownloadTaskOptionsDescriptor : PropertyAccessor {

    /**
     * Only index 0 exists; any other index throws IndexOutOfBoundsException with the index as its
     * message, and an instance that is not a DownloadTaskOptions fails the cast.
     */
    override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any? {
        if (propertyIndex != 0) throw IndexOutOfBoundsException(propertyIndex.toString())
        return (instance as DownloadTaskOptions).headers
    }

    override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?) {
        if (propertyIndex != 0) throw IndexOutOfBoundsException(propertyIndex.toString())
        (instance as DownloadTaskOptions).headers = value as Map<String, String>?
    }

    companion object {
        val DESCRIPTOR: ClassDescriptor

        init {
            val accessor = DownloadTaskOptionsDescriptor()

            val keyType = TypeDescriptors.STRING_ARGUMENT
            val valueType = TypeDescriptors.STRING_ARGUMENT
            val headersType = TypeDescriptors.parameterized(
                Map::class.java,
                true,
                mutableListOf(keyType, valueType)
            )

            // The 0 here must match the index checked in the getter and the setter above.
            val headersProperty = PropertyDescriptor(
                "headers",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                headersType,
                0,
                accessor
            )

            val properties = arrayOf<PropertyDescriptor>(headersProperty)

            DESCRIPTOR = ClassDescriptor(
                DownloadTaskOptions::class.java,
                arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
                properties,
                Annotations.DEFAULT_METHODS
            )
        }
    }
}
