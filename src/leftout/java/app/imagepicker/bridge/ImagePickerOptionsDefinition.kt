/*
 * Gives index-based read and write access to the fifteen properties of ImagePickerOptions, and
 * builds once, in the companion's initializer, a table listing each property's name, annotations,
 * type and index next to one shared accessor instance. The index stored with each name is the same
 * number the get and set methods switch on, so the properties array, the indexes and both when
 * blocks must change together. Reads cover indexes 0 through 14. Writes cover only 0 through 13,
 * because nativeMediaTypes can be read but not set.
 */
package app.imagepicker.bridge

import expo.modules.imagepicker.CameraType
import expo.modules.imagepicker.CropShape
import expo.modules.imagepicker.DefaultTab
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.JSMediaTypes
import expo.modules.imagepicker.MediaTypes
import expo.modules.kotlin.records.Field
import f80.l0_2

/**
 * Index-based property accessor for [ImagePickerOptions], together with the
 * descriptor of its annotated properties and functions.
 */
class ImagePickerOptionsDefinition : ub0.i_2 {
    companion object {
        /**
         * Exposed as a plain static field, so Java callers read it without a getter; it is
         * assigned exactly once, at the end of the init block.
         */
        @JvmField
        val descriptor: ub0.f_2

        init {
            // A single accessor instance is shared by every property entry; the class has no
            // fields, so one instance serves all fifteen indexes.
            val accessor = ImagePickerOptionsDefinition()
            val classAnnotations = arrayOf(m7.d_2(l0_2::class.java, emptyMap()))
            val visibility = ub0.q_2.PUBLIC
            val booleanType = ub0.p_2.k
            val doubleType = ub0.p_2.g
            val intType = ub0.p_2.a
            // Shared by the properties that carry no annotation
            val noAnnotations = ub0.e_2.a
            // The fifth argument of each entry is the index passed back to the get and set methods
            // below. For example, "quality" carries 2, so a read at index 2 returns
            // ImagePickerOptions.quality as a boxed Double. Entries are written in index order,
            // but the explicit number is what counts, not the position in the array.
            val properties = arrayOf(
                ub0.h_2("allowsEditing", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 0, accessor),
                ub0.h_2("allowsMultipleSelection", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 1, accessor),
                ub0.h_2("quality", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), doubleType, 2, accessor),
                ub0.h_2("selectionLimit", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), intType, 3, accessor),
                ub0.h_2("base64", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 4, accessor),
                ub0.h_2("exif", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 5, accessor),
                ub0.h_2(
                    "mediaTypes",
                    visibility,
                    arrayOf(m7.d_2(Field::class.java, emptyMap())),
                    ub0.p_2.b(Array<Any>::class.java, false, listOf<ub0.m_2>(ub0.p_2.a(JSMediaTypes::class.java, false, null))),
                    6,
                    accessor
                ),
                ub0.h_2("videoMaxDuration", visibility, noAnnotations, intType, 7, accessor),
                ub0.h_2(
                    "aspect",
                    visibility,
                    arrayOf(m7.d_2(Field::class.java, emptyMap())),
                    ub0.p_2.b(Pair::class.java, true, listOf<ub0.m_2>(intType, intType)),
                    8,
                    accessor
                ),
                ub0.h_2("shape", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), ub0.p_2.a(CropShape::class.java, false, null), 9, accessor),
                ub0.h_2("cameraType", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), ub0.p_2.a(CameraType::class.java, false, null), 10, accessor),
                ub0.h_2("orderedSelection", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 11, accessor),
                ub0.h_2("defaultTab", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), ub0.p_2.a(DefaultTab::class.java, false, null), 12, accessor),
                ub0.h_2("legacy", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 13, accessor),
                ub0.h_2("nativeMediaTypes", visibility, noAnnotations, ub0.p_2.a(MediaTypes::class.java, false, null), 14, accessor)
            )
            // Only a name and visibility are given for each function, with no index, so neither
            // function can be reached through the get and set methods.
            val functions = arrayOf(
                mm0.f_2("toCameraContractOptions", visibility),
                mm0.f_2("toImageLibraryContractOptions", visibility)
            )
            // Built last because it needs the finished properties and functions arrays.
            descriptor = ub0.f_2(ImagePickerOptions::class.java, classAnnotations, properties, functions)
        }
    }

    /**
     * The unchecked warning comes from indexes 6 and 8. There only Array and Pair are checked at
     * run time, and their element types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(obj: Any?, name: Int, value: Any?) {
        // Each branch casts obj and value directly, so a wrong receiver or value type throws. Only
        // index 8 accepts null. A number must already be boxed as the exact type, so index 3 takes
        // an Int, and a Long or Double there fails the cast.
        when (name) {
            0 -> (obj as ImagePickerOptions).allowsEditing = value as Boolean
            1 -> (obj as ImagePickerOptions).allowsMultipleSelection = value as Boolean
            2 -> (obj as ImagePickerOptions).quality = value as Double
            3 -> (obj as ImagePickerOptions).selectionLimit = value as Int
            4 -> (obj as ImagePickerOptions).base64 = value as Boolean
            5 -> (obj as ImagePickerOptions).exif = value as Boolean
            6 -> (obj as ImagePickerOptions).mediaTypes = value as Array<JSMediaTypes>
            7 -> (obj as ImagePickerOptions).videoMaxDuration = value as Int
            8 -> (obj as ImagePickerOptions).aspect = value as Pair<Int, Int>?
            9 -> (obj as ImagePickerOptions).shape = value as CropShape
            10 -> (obj as ImagePickerOptions).cameraType = value as CameraType
            11 -> (obj as ImagePickerOptions).orderedSelection = value as Boolean
            12 -> (obj as ImagePickerOptions).defaultTab = value as DefaultTab
            13 -> (obj as ImagePickerOptions).legacy = value as Boolean
            // Index 14 is read-only. Like index 7, its entry carries noAnnotations, but unlike 7
            // it cannot be written.
            14 -> throw UnsupportedOperationException("Property 'nativeMediaTypes' does not have a backing field and cannot be set.")
            else -> throw IndexOutOfBoundsException(name.toString())
        }
    }

    /**
     * Each property is returned boxed as Any?. Any index outside 0 through 14, negatives included,
     * throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(obj: Any?, name: Int): Any? {
        return when (name) {
            0 -> (obj as ImagePickerOptions).allowsEditing
            1 -> (obj as ImagePickerOptions).allowsMultipleSelection
            2 -> (obj as ImagePickerOptions).quality
            3 -> (obj as ImagePickerOptions).selectionLimit
            4 -> (obj as ImagePickerOptions).base64
            5 -> (obj as ImagePickerOptions).exif
            6 -> (obj as ImagePickerOptions).mediaTypes
            7 -> (obj as ImagePickerOptions).videoMaxDuration
            8 -> (obj as ImagePickerOptions).aspect
            9 -> (obj as ImagePickerOptions).shape
            10 -> (obj as ImagePickerOptions).cameraType
            11 -> (obj as ImagePickerOptions).orderedSelection
            12 -> (obj as ImagePickerOptions).defaultTab
            13 -> (obj as ImagePickerOptions).legacy
            14 -> (obj as ImagePickerOptions).nativeMediaTypes
            else -> throw IndexOutOfBoundsException(name.toString())
        }
    }
}
