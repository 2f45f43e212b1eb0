/*
 * Exposes the single Boolean indication property of ClickableParams, at index 0 and described with
 * Field and RecordAnnotation, to the index-based property system.
 */
package app.ui.bridge

import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.ClickableParams
import metadata.AnnotationInfo

object ClickableParamsAccessor : PropertyAccessor {
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(ClickableParams::class.java, arrayOf(AnnotationInfo(RecordAnnotation::class.java, emptyMap())), arrayOf<PropertyDescriptor>(PropertyDescriptor("indication", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.booleanType, 0, this)), arrayOf(DismissEventHandler("component1", Visibility.PUBLIC), DismissEventHandler("copy", Visibility.PUBLIC), DismissEventHandler("toString", Visibility.PUBLIC), DismissEventHandler("hashCode", Visibility.PUBLIC), DismissEventHandler("equals", Visibility.PUBLIC)))

    /**
     * Any index other than 0 throws IndexOutOfBoundsException, and a target that is not
     * ClickableParams throws ClassCastException.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as ClickableParams).indication
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            // The value is cast to non-null Boolean, so null throws instead of being stored; this
            // matches the non-null booleanType in the descriptor.
            0 -> (target as ClickableParams).indication = value as Boolean
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
