/*
 * Describes the EncryptOptions record, whose nonce, tag length and additional data are all
 * optional, and gives the descriptor system get and set access to them by handle. Its function
 * list exposes only the internal gcmParameterSpec member, unlike the data-class member lists of
 * the other option descriptors.
 */
package crypto.aes.descriptors

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.crypto.aes.records.EncryptOptions
import expo.modules.kotlin.records.a_2
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.types.EitherOfThree
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import records.RecordAnnotation

/**
 * Acts as the PropertyAccessor for every PropertyDescriptor below, which is why each one passes
 * accessor = this.
 */
object EncryptOptionsDescriptor : PropertyAccessor {

    /**
     * nonce accepts three forms, a string, a byte array or an int, through a nullable
     * EitherOfThree. The type arguments are listed in the same order as the EitherOfThree<String,
     * ByteArray, Int> cast used by the setter.
     */
    val descriptor: ClassDescriptor = ClassDescriptor(
        type = EncryptOptions::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
        properties = arrayOf(
            PropertyDescriptor(

                name = "nonce",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.parameterizedTypeOf(
                    EitherOfThree::class.java,
                    true,
                    b0_2.k(
                        arrayOf(
                            TypeDescriptors.stringType,
                            TypeDescriptors.typeOf(ByteArray::class.java, false, null),
                            TypeDescriptors.intType
                        )
                    )
                ),
                accessor = this,
                accessorHandle = 0
            ),
            PropertyDescriptor(

                name = "tagLength",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.nullableIntType,
                accessor = this,
                accessorHandle = 1
            ),
            PropertyDescriptor(

                name = "additionalData",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.parameterizedTypeOf(
                    Either::class.java,
                    true,
                    b0_2.k(arrayOf(TypeDescriptors.typeOf(ByteArray::class.java, false, null), TypeDescriptors.stringType))
                ),
                accessor = this,
                accessorHandle = 2
            )
        ),
        functions = arrayOf(
            DismissEventHandler(
                name = "gcmParameterSpec",
                visibility = Visibility.INTERNAL
            )
        )
    )

    // The property index is the accessor handle given to each PropertyDescriptor
    override fun `__pika$PropertyGet`(obj: Any?, property: Int): Any? {
        return when (property) {
            0 -> (obj as EncryptOptions).nonce
            // tagLength is returned boxed and may be null, since the property is Int?.
            1 -> (obj as EncryptOptions).tagLength
            2 -> (obj as EncryptOptions).additionalData
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }

    /**
     * Every property here is nullable, so each cast accepts null and stores it, while an unknown
     * handle throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
        when (property) {
            // Generic arguments are erased, so this cast only checks for EitherOfThree, and the
            // String, ByteArray and Int types are not verified here.
            0 -> (obj as EncryptOptions).nonce = value as EitherOfThree<String, ByteArray, Int>?
            1 -> (obj as EncryptOptions).tagLength = value as Int?
            2 -> (obj as EncryptOptions).additionalData = value as Either<ByteArray?, String>?
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }
}
