/*
 * Exposes the single date field of DatePickerResult to a descriptor system through index-based get
 * and set. It builds the ClassDescriptor that points back at this object as the accessor.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.DatePickerResult
import app.pipeline.MultiTaskHelper
import kotlin.collections.t0_2

object DatePickerResultBinding : PropertyAccessor {
        /**
         * Index 0 maps to date; any other index throws IndexOutOfBoundsException with the index as
         * its message.
         */
        override fun `__pika$PropertyGet`(obj: Any?, idx: Int): Any? = when (idx) {
                0 -> (obj as DatePickerResult).date
                else -> throw IndexOutOfBoundsException(idx.toString())
        }
        /**
         * The value must be a Long or null. A boxed Int fails the Long? cast with
         * ClassCastException, so callers have to convert first.
         */
        override fun `__pika$PropertySet`(obj: Any?, idx: Int, value: Any?) {
                when (idx) {
                        0 -> (obj as DatePickerResult).date = value as Long?
                        else -> throw IndexOutOfBoundsException(idx.toString())
                }
        }

        /**
         * setterIndex 0 must stay equal to the index that the get and set methods use for date.
         * The field is described with TypeDescriptors.LONG even though its setter also accepts
         * null.
         */
        @JvmField
        val descriptor = ClassDescriptor(
                cls = DatePickerResult::class.java,
                annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
                properties = arrayOf(
                        PropertyDescriptor(
                                name = "date",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.LONG,
                                setterIndex = 0,
                                accessor = this,
                        ),
                ),
                functions = arrayOf(
                        DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                ),
        )
}
