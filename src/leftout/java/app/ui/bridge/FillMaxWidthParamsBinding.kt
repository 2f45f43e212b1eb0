/*
 * Exposes the single fraction property of FillMaxWidthParams by position and publishes a static
 * ClassDescriptor for the record. This follows the same index-to-field pattern as the
 * EnterTransitionRecord binding, so propertyIndex 0 in the descriptor must stay matched to branch
 * 0 in both the getter and the setter.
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
import expo.modules.ui.FillMaxWidthParams

// Index-based property access and metadata for FillMaxWidthParams.
class FillMaxWidthParamsBinding : PropertyAccessor {
    /**
     * Only index 0 exists, and any other index throws IndexOutOfBoundsException. A null or
     * non-FillMaxWidthParams obj fails the cast.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? =
        when (index) {
            0 -> (obj as FillMaxWidthParams).fraction
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast to non-null Float makes a null value throw instead of clearing fraction,
            // which matches the non-nullable floatType in the descriptor.
            0 -> (obj as FillMaxWidthParams).fraction = value as Float
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Unlike the EnterTransitionRecord binding, the accessor here is a fresh
         * FillMaxWidthParamsBinding created inline; with only one property, one instance exists
         * either way. The function list names component1, copy, toString, hashCode and equals.
         */
        @JvmField
        val recordDescriptor: ClassDescriptor = ClassDescriptor(
            FillMaxWidthParams::class.java,
            recordAnnotations =
                arrayOf(
                    MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                ),
            propertyDescriptors =
                arrayOf(
                    PropertyDescriptor(
                        name = "fraction",
                        visibility = Visibility.PUBLIC,
                        annotations =
                            arrayOf(
                                MultiTaskHelper(Field::class.java, emptyMap()),
                            ),
                        type = TypeDescriptors.floatType,
                        propertyIndex = 0,
                        accessor = FillMaxWidthParamsBinding(),
                    ),
                ),
            functionDescriptors =
                arrayOf(
                    DismissEventHandler(
                        functionName = "component1",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "copy",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "toString",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "hashCode",
                        visibility = Visibility.PUBLIC,
                    ),
                    DismissEventHandler(
                        functionName = "equals",
                        visibility = Visibility.PUBLIC,
                    ),
                ),
        )
    }
}
