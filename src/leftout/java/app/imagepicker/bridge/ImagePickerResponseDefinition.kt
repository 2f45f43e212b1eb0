/*
 * Gives index-based read and write access to the two properties of ImagePickerResponse, and builds
 * once, in the companion's initializer, a table pairing each property name with its annotations,
 * type and index. The assets entry refers to ImagePickerAssetDefinition.descriptor for its element
 * type, so that class's companion is initialized while this one is built.
 */
package app.imagepicker.bridge

import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.ImagePickerResponse
import expo.modules.kotlin.records.Field
import f80.l0_2

/**
 * Index-based property accessor for [ImagePickerResponse], together with the
 * descriptor of its annotated properties.
 */
class ImagePickerResponseDefinition : ub0.i_2 {
    companion object {
        @JvmField
        val descriptor: ub0.f_2

        init {
            val accessor = ImagePickerResponseDefinition()
            val classAnnotations = arrayOf(m7.d_2(l0_2::class.java, emptyMap()))
            val visibility = ub0.q_2.PUBLIC
            val booleanType = ub0.p_2.k
            // Index 0 is canceled and index 1 is assets. These numbers must match the when
            // branches in both methods below.
            val properties = arrayOf(
                ub0.h_2("canceled", visibility, arrayOf(m7.d_2(Field::class.java, emptyMap())), booleanType, 0, accessor),
                ub0.h_2(
                    "assets",
                    visibility,
                    arrayOf(m7.d_2(Field::class.java, emptyMap())),
                    ub0.p_2.b(
                        List::class.java,
                        true,
                        listOf<ub0.m_2>(ub0.p_2.a(ImagePickerAsset::class.java, false, ImagePickerAssetDefinition.descriptor))
                    ),
                    1,
                    accessor
                )
            )
            descriptor = ub0.f_2(ImagePickerResponse::class.java, classAnnotations, properties, ub0.e_2.b)
        }
    }

    /**
     * Only the assets cast is unchecked. The list's element type is erased, so elements that are
     * not ImagePickerAsset pass here and fail only when they are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(obj: Any?, name: Int, value: Any?) {
        // canceled rejects null, while assets accepts it. Any index other than 0 or 1 throws
        // IndexOutOfBoundsException, in both this method and the getter.
        when (name) {
            0 -> (obj as ImagePickerResponse).canceled = value as Boolean
            1 -> (obj as ImagePickerResponse).assets = value as List<ImagePickerAsset>?
            else -> throw IndexOutOfBoundsException(name.toString())
        }
    }

    override fun `__pika$PropertyGet`(obj: Any?, name: Int): Any? {
        return when (name) {
            0 -> (obj as ImagePickerResponse).canceled
            1 -> (obj as ImagePickerResponse).assets
            else -> throw IndexOutOfBoundsException(name.toString())
        }
    }
}
