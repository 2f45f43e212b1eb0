/*
 * Describes the CiphertextOptions record to a descriptor-driven property system and gives it
 * direct, indexed access to the record's fields. The descriptor names the class, its record
 * annotation, the two public properties with their types and handles, and the public data-class
 * members. The get and set methods dispatch on those handles to read or write a CiphertextOptions
 * instance.
 */
package crypto.aes.descriptors

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.crypto.aes.enums.DataFormat
import expo.modules.crypto.aes.records.CiphertextOptions
import expo.modules.kotlin.records.a_2
import kotlin.collections.t0_2
import records.RecordAnnotation

object CiphertextOptionsDescriptor : PropertyAccessor {

    /**
     * Handles 0 and 1 must match the branches of the get and set methods below, so adding a
     * property needs a new descriptor entry and a new branch in both.
     */
    val descriptor: ClassDescriptor = ClassDescriptor(
        type = CiphertextOptions::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
        properties = arrayOf(
            PropertyDescriptor(

                name = "includeTag",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.booleanType,
                accessor = this,
                accessorHandle = 0
            ),
            PropertyDescriptor(

                name = "outputFormat",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, t0_2.d())),
                type = TypeDescriptors.typeOf(DataFormat::class.java, false, null),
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
            // Passing anything other than a CiphertextOptions fails the cast with a
            // ClassCastException, and an unknown handle such as 2 throws IndexOutOfBoundsException
            // naming that handle.
            0 -> (obj as CiphertextOptions).includeTag
            1 -> (obj as CiphertextOptions).outputFormat
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }

    override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
        when (property) {
            // includeTag is a plain Boolean, so a null or non-Boolean value fails the cast instead
            // of being stored.
            0 -> (obj as CiphertextOptions).includeTag = value as Boolean
            // outputFormat must be a DataFormat, and null is rejected by the cast.
            1 -> (obj as CiphertextOptions).outputFormat = value as DataFormat
            else -> throw IndexOutOfBoundsException(property.toString())
        }
    }
}
