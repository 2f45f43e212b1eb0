/*
 * Lets generic descriptor code read and write the ten properties of an AssetInfo record by number.
 * The ClassDescriptor pairs each property's name, Field annotation and type with an index, and
 * passes this object as that property's accessor. Callers then go through the get and set methods,
 * which map the index to the matching property. The index in each PropertyDescriptor must match
 * the branch of the same number in both methods, or reads and writes land on the wrong property.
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
import expo.modules.medialibrary.next.records.AssetInfo
import app.events4.DismissEventHandler
import meta.AnnotationDescriptor

// Index-based property access for AssetInfo; indices follow the order of the descriptor's properties.
object AssetInfoBridge : PropertyAccessor {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val assetInfoType = run {
        // Inside the receiver-less run, this is AssetInfoBridge itself, so every
        // PropertyDescriptor routes access back to the methods below. The second array lists names
        // only: component1 to component10, one for each property, then copy, toString, hashCode
        // and equals.
        ClassDescriptor(
            AssetInfo::class.java,
            arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
            arrayOf(
                PropertyDescriptor("id", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.classType(Uri::class.java, false, null), 0, this),
                PropertyDescriptor("creationTime", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 1, this),
                PropertyDescriptor("duration", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 2, this),
                PropertyDescriptor("filename", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.stringType, 3, this),
                PropertyDescriptor("height", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.intType, 4, this),
                PropertyDescriptor("width", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.intType, 5, this),
                PropertyDescriptor("mediaType", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.classType(MediaType::class.java, false, null), 6, this),
                PropertyDescriptor("modificationTime", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableLongType, 7, this),
                PropertyDescriptor("uri", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.classType(Uri::class.java, false, null), 8, this),
                PropertyDescriptor("isFavorite", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.booleanType, 9, this),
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
                DismissEventHandler("component10", Visibility.PUBLIC),
                DismissEventHandler("copy", Visibility.PUBLIC),
                DismissEventHandler("toString", Visibility.PUBLIC),
                DismissEventHandler("hashCode", Visibility.PUBLIC),
                DismissEventHandler("equals", Visibility.PUBLIC),
            )
        )
    }

    /**
     * Every branch casts instance to AssetInfo, so null or another type fails with an exception.
     * Any index outside 0 to 9 throws IndexOutOfBoundsException, with the index as its message.
     * Since the return type is Any?, primitive values come back boxed; index 4, for example,
     * returns height as a boxed Int.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
        0 -> (instance as AssetInfo).id
        // May return null, because creationTime is a nullable Long, as are duration and
        // modificationTime.
        1 -> (instance as AssetInfo).creationTime
        2 -> (instance as AssetInfo).duration
        3 -> (instance as AssetInfo).filename
        4 -> (instance as AssetInfo).height
        5 -> (instance as AssetInfo).width
        6 -> (instance as AssetInfo).mediaType
        7 -> (instance as AssetInfo).modificationTime
        8 -> (instance as AssetInfo).uri
        9 -> (instance as AssetInfo).isFavorite
        else -> throw IndexOutOfBoundsException(index.toString())
    }
    /**
     * The value is cast to the property's declared type before it is assigned, so a value of the
     * wrong type throws and the record is left unchanged. Null is accepted only at indices 1, 2
     * and 7.
     */
    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (instance as AssetInfo).id = value as Uri
            // Passing null clears the time. A boxed Int such as 5 is not a Long and fails the
            // cast, so callers must pass 5L.
            1 -> (instance as AssetInfo).creationTime = value as Long?
            2 -> (instance as AssetInfo).duration = value as Long?
            3 -> (instance as AssetInfo).filename = value as String
            // A non-null Int is required; null throws here, and the same holds for width at index
            // 5.
            4 -> (instance as AssetInfo).height = value as Int
            5 -> (instance as AssetInfo).width = value as Int
            6 -> (instance as AssetInfo).mediaType = value as MediaType
            7 -> (instance as AssetInfo).modificationTime = value as Long?
            8 -> (instance as AssetInfo).uri = value as Uri
            // Only a Boolean passes; null or a string such as "true" throws.
            9 -> (instance as AssetInfo).isFavorite = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
