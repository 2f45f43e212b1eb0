/*
 * Function0 whose kind picks one reflected-type expression built through l0_2 for classes of the
 * AES crypto module, plus a companion of shared instances, one per kind 0 to 26. Many kinds give
 * identical expressions: 1, 4, 6, 21 and 22 all evaluate l0_2.e(EncryptionKey::class.java), and 0,
 * 16, 17 and 25 share one Either construction. The expression is evaluated on every invoke, and no
 * result is stored.
 */
package app.lazy.suppliers

import app.interop.util.PresentationState
import expo.modules.crypto.aes.enums.DataFormat
import expo.modules.crypto.aes.enums.KeyEncoding
import expo.modules.crypto.aes.enums.KeySize
import expo.modules.crypto.aes.objects.EncryptionKey
import expo.modules.crypto.aes.objects.SealedData
import expo.modules.crypto.aes.records.CiphertextOptions
import expo.modules.crypto.aes.records.DecryptOptions
import expo.modules.crypto.aes.records.EncryptOptions
import expo.modules.crypto.aes.records.SealedDataConfig
import expo.modules.kotlin.types.Either
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.l0_2
import kotlin.reflect.KTypeProjection

// Supplies the reflected types used by the AES crypto module; kind selects the type.
class TypeTokenSupplier(
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Composes Either from a ByteArray projection with KTypeProjection.c and a String type
        // wrapped by PresentationState.of.
        0 -> l0_2.g(
            Either::class.java,
            composeutils.ComposeRuntimeUtils.classProjection(ByteArray::class.java, KTypeProjection.c),
            PresentationState.of(
                l0_2.e(String::class.java)
            )
        )
        1 -> l0_2.e(EncryptionKey::class.java)
        2 -> l0_2.b(EncryptOptions::class.java)
        3 -> l0_2.e(SealedData::class.java)
        4 -> l0_2.e(EncryptionKey::class.java)
        5 -> l0_2.b(DecryptOptions::class.java)
        6 -> l0_2.e(EncryptionKey::class.java)
        7 -> l0_2.e(SealedData::class.java)
        8 -> l0_2.e(SealedData::class.java)
        9 -> l0_2.b(CiphertextOptions::class.java)
        10 -> l0_2.e(SealedData::class.java)
        11 -> l0_2.b(DataFormat::class.java)
        12 -> l0_2.e(SealedData::class.java)
        13 -> l0_2.b(DataFormat::class.java)
        14 -> l0_2.e(SealedData::class.java)
        15 -> l0_2.b(DataFormat::class.java)
        16 -> l0_2.g(
            Either::class.java,
            composeutils.ComposeRuntimeUtils.classProjection(ByteArray::class.java, KTypeProjection.c),
            PresentationState.of(
                l0_2.e(String::class.java)
            )
        )
        17 -> l0_2.g(
            Either::class.java,
            composeutils.ComposeRuntimeUtils.classProjection(ByteArray::class.java, KTypeProjection.c),
            PresentationState.of(
                l0_2.e(String::class.java)
            )
        )
        // Unlike the other Either kinds, this one calls l0_2.c and puts an Int primitive type in
        // the second position.
        18 -> l0_2.c(
            Either::class.java,
            composeutils.ComposeRuntimeUtils.classProjection(ByteArray::class.java, KTypeProjection.c),
            PresentationState.of(
                l0_2.e(Int::class.javaPrimitiveType)
            )
        )
        // The remaining kinds differ only in calling l0_2.e or l0_2.b on a single class;
        // DataFormat, for example, always goes through b, and this kind wraps ByteArray with no
        // Either or projection.
        19 -> l0_2.e(ByteArray::class.java)
        20 -> l0_2.b(SealedDataConfig::class.java)
        21 -> l0_2.e(EncryptionKey::class.java)
        22 -> l0_2.e(EncryptionKey::class.java)
        23 -> l0_2.e(KeyEncoding::class.java)
        24 -> l0_2.b(KeySize::class.java)
        25 -> l0_2.g(
            Either::class.java,
            composeutils.ComposeRuntimeUtils.classProjection(ByteArray::class.java, KTypeProjection.c),
            PresentationState.of(
                l0_2.e(String::class.java)
            )
        )
        else -> l0_2.b(KeyEncoding::class.java)
    }

    /**
     * Fields map to kinds 0 to 26 in declaration order; read invoke for what each yields, since
     * ENCRYPTION_KEY_TYPE, for example, is kind 0 and produces the Either construction.
     */
    companion object {
        @JvmField
        val ENCRYPTION_KEY_TYPE = TypeTokenSupplier(0)

        @JvmField
        val ENCRYPTION_KEY_ALT_TYPE = TypeTokenSupplier(1)

        @JvmField
        val ENCRYPT_OPTIONS_TYPE = TypeTokenSupplier(2)

        @JvmField
        val SEALED_DATA_TYPE = TypeTokenSupplier(3)

        @JvmField
        val ENCRYPTION_KEY_THIRD_TYPE = TypeTokenSupplier(4)

        @JvmField
        val DECRYPT_OPTIONS_TYPE = TypeTokenSupplier(5)

        @JvmField
        val ENCRYPTION_KEY_OPTIONAL_TYPE = TypeTokenSupplier(6)

        @JvmField
        val SEALED_DATA_ALT_TYPE = TypeTokenSupplier(7)

        @JvmField
        val SEALED_DATA_BYTES_TYPE = TypeTokenSupplier(8)

        @JvmField
        val CIPHERTEXT_OPTIONS_TYPE = TypeTokenSupplier(9)

        @JvmField
        val SEALED_DATA_STRING_TYPE = TypeTokenSupplier(10)

        @JvmField
        val DATA_FORMAT_TYPE = TypeTokenSupplier(11)

        @JvmField
        val SEALED_DATA_INT_TYPE = TypeTokenSupplier(12)

        @JvmField
        val DATA_FORMAT_ALT_TYPE = TypeTokenSupplier(13)

        @JvmField
        val SEALED_DATA_LIST_TYPE = TypeTokenSupplier(14)

        @JvmField
        val DATA_FORMAT_LIST_TYPE = TypeTokenSupplier(15)

        /**
         * Kinds 16 and 17 evaluate the same expression as kind 0, so these two fields give the
         * same result as ENCRYPTION_KEY_TYPE.
         */
        @JvmField
        val EITHER_BYTES_OR_STRING_LIST_TYPE = TypeTokenSupplier(16)

        @JvmField
        val EITHER_BYTES_OR_STRING_SET_TYPE = TypeTokenSupplier(17)

        @JvmField
        val EITHER_BYTES_OR_INT_TYPE = TypeTokenSupplier(18)

        @JvmField
        val BYTE_ARRAY_TYPE = TypeTokenSupplier(19)

        @JvmField
        val SEALED_DATA_CONFIG_TYPE = TypeTokenSupplier(20)

        @JvmField
        val ENCRYPTION_KEY_NULLABLE_TYPE = TypeTokenSupplier(21)

        @JvmField
        val ENCRYPTION_KEY_OPTIONAL_ALT_TYPE = TypeTokenSupplier(22)

        @JvmField
        val KEY_ENCODING_TYPE = TypeTokenSupplier(23)

        @JvmField
        val KEY_SIZE_TYPE = TypeTokenSupplier(24)

        @JvmField
        val EITHER_BYTES_OR_STRING_NULLABLE_TYPE = TypeTokenSupplier(25)

        /**
         * Kind 26 has no branch of its own and falls through to else, yielding
         * l0_2.b(KeyEncoding::class.java).
         */
        @JvmField
        val KEY_ENCODING_DEFAULT_TYPE = TypeTokenSupplier(26)
    }
}
