/*
 * Describes TextShadowRecord to the descriptor framework: a color and three nullable Float values
 * (offsetX, offsetY, blurRadius), each marked with a_2, read and written by index 0 to 3. The
 * index in each PropertyDescriptor is the key the get and set methods switch on, so the numbering
 * in the descriptor and in both when blocks must agree. Besides the componentN, copy and equality
 * members, the methods array also names toComposeShadow.
 */
package app.ui.bridge

import android.graphics.Color
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.TextShadowRecord

object TextShadowRecordBinding : PropertyAccessor {
    /**
     * Built on first access to the object. The class-level RecordAnnotation and each per-property
     * a_2 marker are wrapped in MultiTaskHelper with an empty argument map.
     */
    val textShadowDescriptor: ClassDescriptor =
        ClassDescriptor(
            klass = TextShadowRecord::class.java,
            annotations = arrayOf(
                MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
            ),
            properties = arrayOf(
                PropertyDescriptor(
                    name = "color",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper(a_2::class.java, emptyMap()),
                    ),
                    typeDescriptor = TypeDescriptors.typeOf(Color::class.java, isRequired = true, classDescriptor = null),
                    accessor = this,
                    index = 0,
                ),
                PropertyDescriptor(
                    name = "offsetX",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper(a_2::class.java, emptyMap()),
                    ),
                    typeDescriptor = TypeDescriptors.nullableFloatType,
                    accessor = this,
                    index = 1,
                ),
                PropertyDescriptor(
                    name = "offsetY",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper(a_2::class.java, emptyMap()),
                    ),
                    typeDescriptor = TypeDescriptors.nullableFloatType,
                    accessor = this,
                    index = 2,
                ),
                PropertyDescriptor(
                    name = "blurRadius",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper(a_2::class.java, emptyMap()),
                    ),
                    typeDescriptor = TypeDescriptors.nullableFloatType,
                    accessor = this,
                    index = 3,
                ),
            ),
            methods = arrayOf(
                DismissEventHandler(name = "toComposeShadow", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component4", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC)
            )
        )

    /**
     * Writes field 0 to 3 and accepts null for every field. A non-null value of another type, such
     * as a Double for an offset, throws ClassCastException, and other indexes throw
     * IndexOutOfBoundsException.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            // The cast targets the android.graphics.Color object type, so a packed Int color value
            // fails here.
            0 -> (receiver as TextShadowRecord).color = value as Color?
            1 -> (receiver as TextShadowRecord).offsetX = value as Float?
            2 -> (receiver as TextShadowRecord).offsetY = value as Float?
            3 -> (receiver as TextShadowRecord).blurRadius = value as Float?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Reads the same four fields by the same indexes and returns whatever each holds, including
     * null.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as TextShadowRecord).color
            1 -> (receiver as TextShadowRecord).offsetX
            2 -> (receiver as TextShadowRecord).offsetY
            3 -> (receiver as TextShadowRecord).blurRadius
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
