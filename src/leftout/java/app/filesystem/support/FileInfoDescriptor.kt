/*
 * Describes FileInfo to the descriptor layer: six public properties that are read and written by
 * index through this accessor, plus the names of its data-class style methods. The companion
 * builds DESCRIPTOR once, when the class initializes. Each PropertyDescriptor carries its index
 * and the shared accessor, so the layer calls back here with that index. The index order in the
 * properties array, the getter and the setter must stay identical, or reads and writes land on the
 * wrong field.
 */
package app.filesystem.support

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.filesystem.FileInfo
import expo.modules.kotlin.records.a_2

class FileInfoDescriptor : PropertyAccessor {

    /**
     * Index 0 yields a Boolean, 1 and 2 yield nullable Strings, and 3 to 5 yield nullable Longs;
     * anything outside 0..5 throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            0 -> (instance as FileInfo).exists
            1 -> (instance as FileInfo).uri
            2 -> (instance as FileInfo).md5
            3 -> (instance as FileInfo).size
            4 -> (instance as FileInfo).modificationTime
            5 -> (instance as FileInfo).creationTime
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            // exists is non-null, so a null value throws at this cast and is never stored; indices
            // 1 to 5 accept null.
            0 -> (instance as FileInfo).exists = value as Boolean
            1 -> (instance as FileInfo).uri = value as String?
            2 -> (instance as FileInfo).md5 = value as String?
            3 -> (instance as FileInfo).size = value as Long?
            4 -> (instance as FileInfo).modificationTime = value as Long?
            5 -> (instance as FileInfo).creationTime = value as Long?
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    companion object {
        val DESCRIPTOR: ClassDescriptor

        init {
            val accessor = FileInfoDescriptor()
            val propertyVisibility = Visibility.PUBLIC

            // Position in this array equals the index passed to the accessor: size, for example,
            // is element 3 and is read by branch 3, so reordering one side without the other
            // breaks the mapping.
            val properties = arrayOf(
                PropertyDescriptor(
                    "exists", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.BOOLEAN, 0, accessor
                ),
                PropertyDescriptor(
                    "uri", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.NULLABLE_STRING, 1, accessor
                ),
                PropertyDescriptor(
                    "md5", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.NULLABLE_STRING, 2, accessor
                ),
                PropertyDescriptor(
                    "size", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.NULLABLE_LONG, 3, accessor
                ),
                PropertyDescriptor(
                    "modificationTime", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.NULLABLE_LONG, 4, accessor
                ),
                PropertyDescriptor(
                    "creationTime", propertyVisibility,
                    arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                    TypeDescriptors.NULLABLE_LONG, 5, accessor
                )
            )

            // The six component methods match the six properties, in the same order as the
            // property indices.
            val methods = arrayOf(
                DismissEventHandler("component1", propertyVisibility),
                DismissEventHandler("component2", propertyVisibility),
                DismissEventHandler("component3", propertyVisibility),
                DismissEventHandler("component4", propertyVisibility),
                DismissEventHandler("component5", propertyVisibility),
                DismissEventHandler("component6", propertyVisibility),
                DismissEventHandler("copy", propertyVisibility),
                DismissEventHandler("toString", propertyVisibility),
                DismissEventHandler("hashCode", propertyVisibility),
                DismissEventHandler("equals", propertyVisibility)
            )

            // Unlike DownloadTaskOptions, which uses Annotations.DEFAULT_METHODS, FileInfo
            // registers its own method list.
            DESCRIPTOR = ClassDescriptor(
                FileInfo::class.java,
                arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
                properties,
                methods
            )
        }
    }
}
