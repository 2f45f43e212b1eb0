/*
 * Gives a descriptor system index-based access to the single alignment field of AlignParams. It
 * also describes that class, with this object stored as the accessor of its one property.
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
import expo.modules.ui.AlignParams
import expo.modules.ui.convertibles.AlignmentType
import app.pipeline.MultiTaskHelper
import kotlin.collections.t0_2

object AlignParamsBinding : PropertyAccessor {
        /**
         * Index 0 is the only valid slot. Any other index throws IndexOutOfBoundsException with
         * the index as its message, and an obj that is not AlignParams fails the cast.
         */
        override fun `__pika$PropertyGet`(obj: Any?, idx: Int): Any? = when (idx) {
                0 -> (obj as AlignParams).alignment
                else -> throw IndexOutOfBoundsException(idx.toString())
        }
        /**
         * Null passes the nullable cast, which lines up with the true given to
         * TypeDescriptors.enumOf below; ExitTransitionRecord's non-null type passes false. A value
         * of another type throws ClassCastException.
         */
        override fun `__pika$PropertySet`(obj: Any?, idx: Int, value: Any?) {
                when (idx) {
                        0 -> (obj as AlignParams).alignment = value as AlignmentType?
                        else -> throw IndexOutOfBoundsException(idx.toString())
                }
        }

        /**
         * The function entries record only names and visibility. component1, copy, toString,
         * hashCode and equals are the members Kotlin generates for a data class with one
         * constructor property.
         */
        @JvmField
        val descriptor = ClassDescriptor(
                cls = AlignParams::class.java,
                annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
                properties = arrayOf(
                        PropertyDescriptor(
                                name = "alignment",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.enumOf(AlignmentType::class.java, true, null),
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
