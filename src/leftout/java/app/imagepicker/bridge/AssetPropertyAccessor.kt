/*
 * Exposes the twelve properties of ImagePickerAsset to the descriptor framework through integer
 * indexes. The companion builds one ClassDescriptor marked with RecordAnnotation, listing a
 * PropertyDescriptor per property with its name, Field annotation, type descriptor, index and the
 * shared accessor. The framework then calls the get and set methods with that index to reach the
 * matching property. The index in each PropertyDescriptor, the get branch and the set branch must
 * agree, so adding, removing or reordering a property means changing all three together.
 */
package app.imagepicker.bridge

import android.os.Bundle
import annotations.RecordAnnotation
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.MediaType
import expo.modules.kotlin.records.Field
import metadata.AnnotationDescriptor

// Reads and writes ImagePickerAsset properties by their index in classDescriptor.
class AssetPropertyAccessor : PropertyAccessor {
    /**
     * Each branch casts the instance on its own, so a null or non-ImagePickerAsset instance fails
     * with a cast exception only after the index is matched. An index outside 0 to 11 throws
     * IndexOutOfBoundsException whose message is the index. For example, index 6 returns fileSize
     * as a boxed Long or null, the property described with longType.
     */
    override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
        0 -> (instance as ImagePickerAsset).assetId
        1 -> (instance as ImagePickerAsset).type
        // uri is the only String property without null in its setter cast, unlike assetId,
        // fileName, mimeType and base64.
        2 -> (instance as ImagePickerAsset).uri
        // Width and height are non-null Ints, returned boxed as Any? and described with intType.
        3 -> (instance as ImagePickerAsset).width
        4 -> (instance as ImagePickerAsset).height
        5 -> (instance as ImagePickerAsset).fileName
        6 -> (instance as ImagePickerAsset).fileSize
        7 -> (instance as ImagePickerAsset).mimeType
        8 -> (instance as ImagePickerAsset).base64
        // exif is a Bundle or null, described through classType with Bundle.
        9 -> (instance as ImagePickerAsset).exif
        // Duration and rotation are nullable Ints, matching the optionalIntType in their
        // descriptors, unlike width and height.
        10 -> (instance as ImagePickerAsset).duration
        // Index 11 is the last; the descriptor array lists exactly twelve properties numbered 0 to
        // 11.
        11 -> (instance as ImagePickerAsset).rotation
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Each value cast mirrors the property's Kotlin type: uri, width and height use non-null
     * casts, so passing null for indexes 2, 3 or 4 throws, while every other index accepts null. A
     * value of the wrong class throws ClassCastException before the assignment, leaving that
     * property unchanged.
     */
    override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (instance as ImagePickerAsset).assetId = value as String?
            1 -> (instance as ImagePickerAsset).type = value as MediaType?
            2 -> (instance as ImagePickerAsset).uri = value as String
            // The cast does not widen or narrow numbers: passing 640 as a Long or Double for width
            // throws instead of assigning, so callers must supply an Int.
            3 -> (instance as ImagePickerAsset).width = value as Int
            4 -> (instance as ImagePickerAsset).height = value as Int
            5 -> (instance as ImagePickerAsset).fileName = value as String?
            6 -> (instance as ImagePickerAsset).fileSize = value as Long?
            7 -> (instance as ImagePickerAsset).mimeType = value as String?
            8 -> (instance as ImagePickerAsset).base64 = value as String?
            9 -> (instance as ImagePickerAsset).exif = value as Bundle?
            10 -> (instance as ImagePickerAsset).duration = value as Int?
            11 -> (instance as ImagePickerAsset).rotation = value as Int?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * The descriptor is built once when the companion initialises; a single AssetPropertyAccessor
     * is created in let and passed to all twelve PropertyDescriptors, so every property shares one
     * accessor that holds no fields.
     */
    companion object {
        /**
         * JvmField exposes classDescriptor as a static field on AssetPropertyAccessor without a
         * getter, so Java code can read it directly.
         */
        @JvmField
        val classDescriptor = AssetPropertyAccessor().let { accessor ->
            ClassDescriptor(
                ImagePickerAsset::class.java,
                arrayOf(
                    AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
                ),
                arrayOf(
                    PropertyDescriptor(
                        "assetId",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.stringType,
                        0,
                        accessor
                    ),
                    PropertyDescriptor(
                        "type",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.classType(MediaType::class.java, true, null),
                        1,
                        accessor
                    ),
                    PropertyDescriptor(
                        "uri",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.stringType,
                        2,
                        accessor
                    ),
                    PropertyDescriptor(
                        "width",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.intType,
                        3,
                        accessor
                    ),
                    PropertyDescriptor(
                        "height",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.intType,
                        4,
                        accessor
                    ),
                    PropertyDescriptor(
                        "fileName",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.stringType,
                        5,
                        accessor
                    ),
                    PropertyDescriptor(
                        "fileSize",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.longType,
                        6,
                        accessor
                    ),
                    PropertyDescriptor(
                        "mimeType",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.stringType,
                        7,
                        accessor
                    ),
                    PropertyDescriptor(
                        "base64",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.stringType,
                        8,
                        accessor
                    ),
                    PropertyDescriptor(
                        "exif",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.classType(Bundle::class.java, true, null),
                        9,
                        accessor
                    ),
                    PropertyDescriptor(
                        "duration",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.optionalIntType,
                        10,
                        accessor
                    ),
                    PropertyDescriptor(
                        "rotation",
                        descriptor.Visibility.PUBLIC,
                        arrayOf(
                            AnnotationDescriptor(Field::class.java, emptyMap())
                        ),
                        TypeDescriptors.optionalIntType,
                        11,
                        accessor
                    )
                ),
                Annotations.none
            )
        }
    }
}
