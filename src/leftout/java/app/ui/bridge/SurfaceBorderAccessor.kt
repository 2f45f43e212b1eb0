/*
 * Gives index-based get and set for the width and color of SurfaceBorder and publishes a
 * ClassDescriptor for the record, with one accessor shared by both property descriptors. Index 0
 * is the non-null Float width and index 1 the nullable android.graphics.Color, and the indices in
 * the descriptor must match the when branches. The explicit function list names component1,
 * component2, copy, toString, hashCode and equals.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.SurfaceBorder
import app.pipeline.MultiTaskHelper

/**
 * Reads and writes the width and color fields of SurfaceBorder by index and describes the record.
 */
class SurfaceBorderAccessor : PropertyAccessor {
    /**
     * Any index other than 0 or 1 throws IndexOutOfBoundsException whose message is the index,
     * such as "2"; a target of another class fails the cast.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as SurfaceBorder).width
        1 -> (target as SurfaceBorder).color
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            // Width takes only a non-null Float; a Double or Int from the caller fails the cast
            // rather than being converted.
            0 -> (target as SurfaceBorder).width = value as Float
            // Color may be null; anything that is not an android.graphics.Color instance throws
            // ClassCastException.
            1 -> (target as SurfaceBorder).color = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        /**
         * Unlike width's floatType, the color property's type is built with TypeDescriptors.of
         * from the Color class.
         */
        @JvmField
        val descriptor: ClassDescriptor = SurfaceBorderAccessor().let { accessor ->
            ClassDescriptor(
                SurfaceBorder::class.java,
                arrayOf(
                    MultiTaskHelper(
                        RecordAnnotation::class.java,
                        emptyMap()
                    )
                ),
                arrayOf(
                    PropertyDescriptor(
                        "width",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.floatType,
                        0,
                        accessor
                    ),
                    PropertyDescriptor(
                        "color",
                        Visibility.PUBLIC,
                        arrayOf(
                            MultiTaskHelper(
                                Field::class.java,
                                emptyMap()
                            )
                        ),
                        TypeDescriptors.of(Color::class.java, true, null),
                        1,
                        accessor
                    )
                ),
                arrayOf(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
