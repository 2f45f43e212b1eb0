/*
 * Exposes the height field of HeightParams as slot 0 for index-based reads and writes. Its
 * descriptor lists RecordAnnotation for the class, Field for the property and TypeDescriptors.INT
 * as the property's type.
 */
package app.ui.bridge

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.HeightParams

// Index-based property access and metadata for HeightParams.
class HeightParamsAccessor : PropertyAccessor {
    /**
     * Index 0 returns height boxed as Any?, and any other index throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as HeightParams).`height`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast requires a boxed Int. A Long or a Double such as 120.0 throws
            // ClassCastException rather than being converted, and null throws as well.
            0 -> (obj as HeightParams).`height` = value as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            val accessor = HeightParamsAccessor()
            // The single property sits at index 0, matching the when branches, and component1 is
            // the only componentN entry.
            ClassDescriptor(
                HeightParams::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("height", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.INT, 0, accessor)
                ),
                arrayOf<DismissEventHandler>(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
