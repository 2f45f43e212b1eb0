/*
 * Pairs a ClassDescriptor for AlphaParams with an accessor that reads and writes its alpha value
 * by numeric id. Id 0 is the only valid id and matches the propertySetterId of the single alpha
 * descriptor, which names this object as its accessor.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.a_2
import expo.modules.ui.AlphaParams
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

/**
 * Descriptor and property accessor for `expo.modules.ui.AlphaParams`
 * (a data class with a single `alpha` property).
 */
object AlphaParamsDescriptor : PropertyAccessor {
    /**
     * Returns alpha boxed as a Float. Ids other than 0 throw IndexOutOfBoundsException carrying
     * the id, for example "1".
     */
    override fun `__pika$PropertyGet`(o: Any?, id: Int): Any? =
        when (id) {
            0 -> (o as AlphaParams).alpha
            else -> throw IndexOutOfBoundsException(id.toString())
        }

    override fun `__pika$PropertySet`(o: Any?, id: Int, v: Any?) {
        when (id) {
            // v must be a non-null Float. Null or a boxed Double fails the cast and throws before
            // alpha changes, so a caller converting from another number type must pass a Float.
            0 -> (o as AlphaParams).alpha = v as Float
            else -> throw IndexOutOfBoundsException(id.toString())
        }
    }

    @JvmField
    val classDescriptor: ClassDescriptor = ClassDescriptor(
        type = AlphaParams::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptySet())),
        declaredProperties = arrayOf(
            PropertyDescriptor(
                name = "alpha",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.floatType,
                propertySetterId = 0,
                accessor = this@AlphaParamsDescriptor,
            ),
        ),
        declaredFunctions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC),
        ),
    )
}
