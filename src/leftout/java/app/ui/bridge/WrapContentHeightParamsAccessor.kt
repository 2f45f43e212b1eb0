/*
 * Gives slot-0 access to the nullable alignment field of WrapContentHeightParams, along with a
 * descriptor for it. Here the class entry lists RecordAnnotation rather than ComposeHost. The
 * alignment property lists Expo's records Field annotation instead of an empty annotation set.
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
import expo.modules.ui.WrapContentHeightParams
import expo.modules.ui.convertibles.AlignmentType

// Index-based property access and metadata for WrapContentHeightParams.
class WrapContentHeightParamsAccessor : PropertyAccessor {
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as WrapContentHeightParams).`alignment`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The nullable cast accepts null, which clears alignment, and matches the true
            // nullability flag in the descriptor. Any value that is not an AlignmentType throws.
            0 -> (obj as WrapContentHeightParams).`alignment` = value as AlignmentType?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            val accessor = WrapContentHeightParamsAccessor()
            // Built once when the companion is initialized and shared through the static field.
            // The lone property sits at index 0, the same slot the when branches use.
            ClassDescriptor(
                WrapContentHeightParams::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("alignment", Visibility.PUBLIC, arrayOf<MultiTaskHelper>(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.typeOf(AlignmentType::class.java, true, null), 0, accessor)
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
