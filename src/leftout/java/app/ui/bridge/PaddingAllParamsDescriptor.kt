/*
 * Gives the descriptor layer get and set access to the single Int property all of
 * PaddingAllParams, which is registered in DESCRIPTOR with propertyId 0 and this object as its
 * accessor.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.PaddingAllParams

object PaddingAllParamsDescriptor : PropertyAccessor {
    // Property indices match the propertyId values in DESCRIPTOR.
    override fun `__pika$PropertyGet`(instance: Any?, propertyId: Int): Any? = when (propertyId) {
        // Only id 0 is valid. Any other id, for example 1, throws IndexOutOfBoundsException with
        // message "1", and an instance of the wrong type throws ClassCastException.
        0 -> (instance as PaddingAllParams).all
        else -> throw IndexOutOfBoundsException(propertyId.toString())
    }

    override fun `__pika$PropertySet`(instance: Any?, propertyId: Int, value: Any?) {
        when (propertyId) {
            // Casting to a non-null Int makes a null value throw instead of being stored.
            0 -> (instance as PaddingAllParams).all = value as Int
            else -> throw IndexOutOfBoundsException(propertyId.toString())
        }
    }

    @JvmField
    val DESCRIPTOR = ClassDescriptor(
        clazz = PaddingAllParams::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor(
                name = "all",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                type = TypeDescriptors.INT,
                propertyId = 0,
                accessor = this
            ),
        ),
        functions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC),
        ),
    )
}
