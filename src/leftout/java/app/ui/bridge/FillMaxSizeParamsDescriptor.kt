/*
 * Lets the descriptor-based reflection layer read and write fraction, the single Float property of
 * FillMaxSizeParams, by index. The companion descriptor declares it as index 0, with a Field
 * annotation and a RecordAnnotation class annotation. The accessor's two when blocks accept only
 * that index.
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
import expo.modules.ui.FillMaxSizeParams

class FillMaxSizeParamsDescriptor : PropertyAccessor {
    /**
     * Only index 0 is valid; index 1 or any other index throws IndexOutOfBoundsException naming
     * that index.
     */
    override fun `__pika$PropertyGet`(
        instance: Any?,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (instance as FillMaxSizeParams).fraction
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        instance: Any?,
        index: Int,
        value: Any?,
    ) {
        when (index) {
            // The value must be a non-null Float; anything else fails the cast before the field is
            // touched.
            0 -> (instance as FillMaxSizeParams).fraction = value as Float
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * With only one property, the accessor is created inline in its PropertyDescriptor instead of
     * being shared through let. ownFunctions lists component1, copy, toString, hashCode and
     * equals, which are the data class members for a single property.
     */
    companion object {
        // Reflection metadata for FillMaxSizeParams.
        @JvmField
        val descriptor =
            ClassDescriptor(
                clazz = FillMaxSizeParams::class.java,
                classAnnotations =
                    arrayOf(
                        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
                    ),
                properties =
                    arrayOf(
                        PropertyDescriptor(
                            name = "fraction",
                            visibility = Visibility.PUBLIC,
                            annotations = arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                            type = TypeDescriptors.FLOAT,
                            index = 0,
                            accessor = FillMaxSizeParamsDescriptor(),
                        ),
                    ),
                ownFunctions =
                    arrayOf(
                        DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                    ),
            )
    }
}
