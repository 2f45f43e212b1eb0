/*
 * Describes WeightParams as a record with one Float property, weight, and gives indexed get and
 * set access to it. The single PropertyDescriptor uses id 0, which is the only id both accessor
 * methods accept. Any other id throws IndexOutOfBoundsException.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.a_2
import expo.modules.ui.WeightParams
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

object WeightParamsDescriptor : PropertyAccessor {
    override fun `__pika$PropertyGet`(o: Any?, id: Int): Any? =
        when (id) {
            0 -> (o as WeightParams).weight
            else -> throw IndexOutOfBoundsException(id.toString())
        }

    override fun `__pika$PropertySet`(o: Any?, id: Int, v: Any?) {
        when (id) {
            // The cast to non-null Float rejects null and any other boxed number. A Double such as
            // 0.5 fails the cast and throws, while 0.5f is stored.
            0 -> (o as WeightParams).weight = v as Float
            else -> throw IndexOutOfBoundsException(id.toString())
        }
    }

    /**
     * The declared functions list component1, copy, toString, hashCode and equals, each with
     * PUBLIC visibility, with one componentN for the single declared property.
     */
    @JvmField
    val classDescriptor: ClassDescriptor = ClassDescriptor(
        type = WeightParams::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptySet())),
        declaredProperties = arrayOf(
            PropertyDescriptor(
                name = "weight",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.floatType,
                propertySetterId = 0,
                accessor = this@WeightParamsDescriptor,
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
