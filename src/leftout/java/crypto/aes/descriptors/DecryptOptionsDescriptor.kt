/*
 * Describes the DecryptOptions record, an output format plus optional additional data, and reads
 * or writes its two properties by handle for the descriptor system. Unlike the other option
 * descriptors, it takes its function list from Annotations.defaultFunctions.
 */
package crypto.aes.descriptors

import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.crypto.aes.enums.DataFormat
import expo.modules.crypto.aes.records.DecryptOptions
import expo.modules.kotlin.records.a_2
import expo.modules.kotlin.types.Either
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import records.RecordAnnotation

object DecryptOptionsDescriptor : PropertyAccessor {

    /**
     * additionalData is typed as a nullable Either of a byte array or a string, so either form can
     * be supplied or the value left null.
     */
    val descriptor: ClassDescriptor = ClassDescriptor(
        type = DecryptOptions::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
        properties = arrayOf(
            PropertyDescriptor(

                name = "output",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.typeOf(DataFormat::class.java, false, null),
                accessor = this,
                accessorHandle = 0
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
                accessorHandle = 1
            )
        ),
        functions = Annotations.defaultFunctions
    )

    // The property index is the accessor handle given to each PropertyDescriptor
    override fun `__pika$PropertyGet`(obj: Any?, property: Int): Any? {
        return when (property) {
            0 -> (obj as DecryptOptions).output
            1 -> (obj as DecryptOptions).additionalData
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }

    override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
        when (property) {
            // output is non-null, so a null value fails this cast.
            0 -> (obj as DecryptOptions).output = value as DataFormat
            // At runtime this cast only checks that value is an Either or null. The ByteArray and
            // String type arguments are erased, so a wrongly typed Either is not caught here.
            1 -> (obj as DecryptOptions).additionalData = value as Either<ByteArray?, String>?
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }
}
