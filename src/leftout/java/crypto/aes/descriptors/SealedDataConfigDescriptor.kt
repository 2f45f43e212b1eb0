/*
 * Describes the SealedDataConfig record, two required integer lengths for an IV and a tag, and
 * lets the descriptor system read and write them by handle. Its function list names the members a
 * Kotlin data class generates: the component accessors, copy, toString, hashCode and equals.
 */
package crypto.aes.descriptors

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.crypto.aes.records.SealedDataConfig
import expo.modules.kotlin.records.a_2
import kotlin.collections.t0_2
import records.RecordAnnotation

object SealedDataConfigDescriptor : PropertyAccessor {

    /**
     * Both properties use the non-null intType, in contrast to the nullable tag length in
     * EncryptOptions.
     */
    val descriptor: ClassDescriptor = ClassDescriptor(
        type = SealedDataConfig::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
        properties = arrayOf(
            PropertyDescriptor(

                name = "ivLength",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.intType,
                accessor = this,
                accessorHandle = 0
            ),
            PropertyDescriptor(

                name = "tagLength",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.intType,
                accessor = this,
                accessorHandle = 1
            )
        ),
        functions = arrayOf(
            DismissEventHandler(
                name = "component1",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "component2",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "copy",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "toString",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "hashCode",
                visibility = Visibility.PUBLIC
            ),
            DismissEventHandler(
                name = "equals",
                visibility = Visibility.PUBLIC
            )
        )
    )

    // The property index is the accessor handle given to each PropertyDescriptor
    override fun `__pika$PropertyGet`(obj: Any?, property: Int): Any? {
        return when (property) {
            // The Int fields come back boxed as Any? and are never null.
            0 -> (obj as SealedDataConfig).ivLength
            1 -> (obj as SealedDataConfig).tagLength
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }

    /**
     * Any Int is stored as given, including zero or negative values; only the type is checked.
     */
    override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
        when (property) {
            // A null value fails the non-null Int cast rather than being stored.
            0 -> (obj as SealedDataConfig).ivLength = value as Int
            // Handle 1 writes tagLength, and handles other than 0 and 1 throw
            // IndexOutOfBoundsException with the handle as the message.
            1 -> (obj as SealedDataConfig).tagLength = value as Int
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }
}
