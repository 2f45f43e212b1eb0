/*
 * Lets generic descriptor code read and write AssetMetadata by property index, in the same way as
 * the AssetInfo accessor. It has nine properties and no uri. Here filename, height and width are
 * nullable, and isFavorite takes index 8. Indices belong to each descriptor alone: index 8 means
 * isFavorite here but uri on AssetInfo.
 */
package app.medialibrary.bindings

import android.net.Uri
import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.medialibrary.next.objects.wrappers.MediaType
import expo.modules.medialibrary.next.records.AssetMetadata
import app.events4.DismissEventHandler
import meta.AnnotationDescriptor

// Index-based property access for AssetMetadata; indices follow the order of the descriptor's properties.
object AssetMetadataBridge : PropertyAccessor {
    /**
     * Exposed as a static field with no getter and built once, on first use of the object.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val assetMetadataType = run {
        // this is the AssetMetadataBridge object, so each property's reads and writes come back to
        // the methods below. The names component1 to component9 match the nine properties one to
        // one.
        ClassDescriptor(
            AssetMetadata::class.java,
            arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
            arrayOf(
                PropertyDescriptor("id", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.classType(Uri::class.java, false, null), 0, this),
                PropertyDescriptor("creationTime", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 1, this),
                PropertyDescriptor("duration", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 2, this),
                PropertyDescriptor("filename", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableStringType, 3, this),
                PropertyDescriptor("height", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableIntType, 4, this),
                PropertyDescriptor("width", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableIntType, 5, this),
                PropertyDescriptor("mediaType", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.classType(MediaType::class.java, false, null), 6, this),
                PropertyDescriptor("modificationTime", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 7, this),
                PropertyDescriptor("isFavorite", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.booleanType, 8, this),
            ),
            arrayOf(
                DismissEventHandler("component1", Visibility.PUBLIC),
                DismissEventHandler("component2", Visibility.PUBLIC),
                DismissEventHandler("component3", Visibility.PUBLIC),
                DismissEventHandler("component4", Visibility.PUBLIC),
                DismissEventHandler("component5", Visibility.PUBLIC),
                DismissEventHandler("component6", Visibility.PUBLIC),
                DismissEventHandler("component7", Visibility.PUBLIC),
                DismissEventHandler("component8", Visibility.PUBLIC),
                DismissEventHandler("component9", Visibility.PUBLIC),
                DismissEventHandler("copy", Visibility.PUBLIC),
                DismissEventHandler("toString", Visibility.PUBLIC),
                DismissEventHandler("hashCode", Visibility.PUBLIC),
                DismissEventHandler("equals", Visibility.PUBLIC),
            )
        )
    }

    /**
     * A null instance or one of another type fails in the cast. Indices outside 0 to 8 throw
     * IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
        0 -> (instance as AssetMetadata).id
        1 -> (instance as AssetMetadata).creationTime
        2 -> (instance as AssetMetadata).duration
        3 -> (instance as AssetMetadata).filename
        // Can be null, as can width, because the descriptor declares both as nullable Int.
        4 -> (instance as AssetMetadata).height
        5 -> (instance as AssetMetadata).width
        6 -> (instance as AssetMetadata).mediaType
        7 -> (instance as AssetMetadata).modificationTime
        // Index 8 is the last valid index here, while on AssetInfo it still has one more property
        // after it.
        8 -> (instance as AssetMetadata).isFavorite
        else -> throw IndexOutOfBoundsException(index.toString())
    }
    /**
     * Null is accepted at indices 1 to 5 and 7. A null id, mediaType or isFavorite fails the
     * non-null cast and throws.
     */
    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (instance as AssetMetadata).id = value as Uri
            // The value must be a Long or null; a boxed Int of the same number is rejected.
            1 -> (instance as AssetMetadata).creationTime = value as Long?
            2 -> (instance as AssetMetadata).duration = value as Long?
            3 -> (instance as AssetMetadata).filename = value as String?
            4 -> (instance as AssetMetadata).height = value as Int?
            5 -> (instance as AssetMetadata).width = value as Int?
            6 -> (instance as AssetMetadata).mediaType = value as MediaType
            // Null here clears modificationTime; any other value must be a Long.
            7 -> (instance as AssetMetadata).modificationTime = value as Long?
            8 -> (instance as AssetMetadata).isFavorite = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
