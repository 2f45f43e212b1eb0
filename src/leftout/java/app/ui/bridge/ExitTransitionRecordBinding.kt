/*
 * Lets a descriptor system read and write the five fields of ExitTransitionRecord by index, and
 * describes that class and its fields in a ClassDescriptor. The index order 0 to 4 is type,
 * targetAlpha, targetOffsetX, targetOffsetY, targetScale. Each PropertyDescriptor's setterIndex
 * repeats that order, so the descriptor and both accessor methods must change together when a
 * field is added, removed or reordered.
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
import expo.modules.ui.ExitTransitionRecord
import expo.modules.ui.ExitTransitionType
import app.pipeline.MultiTaskHelper
import kotlin.collections.t0_2

/**
 * One instance serves both as the PropertyAccessor and as the accessor stored in every
 * PropertyDescriptor of its own descriptor.
 */
object ExitTransitionRecordBinding : PropertyAccessor {
        /**
         * Returns the property value, which for the four Float? fields may be null. Indexes
         * outside 0..4 throw IndexOutOfBoundsException with the index as message.
         */
        override fun `__pika$PropertyGet`(obj: Any?, idx: Int): Any? = when (idx) {
                0 -> (obj as ExitTransitionRecord).type
                1 -> (obj as ExitTransitionRecord).targetAlpha
                2 -> (obj as ExitTransitionRecord).targetOffsetX
                3 -> (obj as ExitTransitionRecord).targetOffsetY
                4 -> (obj as ExitTransitionRecord).targetScale
                else -> throw IndexOutOfBoundsException(idx.toString())
        }
        override fun `__pika$PropertySet`(obj: Any?, idx: Int, value: Any?) {
                when (idx) {
                        // type is the only non-null field, so a null value fails this cast. This
                        // matches the false passed to TypeDescriptors.enumOf below, while
                        // AlignParams passes true for its nullable alignment.
                        0 -> (obj as ExitTransitionRecord).type = value as ExitTransitionType
                        // The Float fields accept null, but a Double or Int value fails the Float?
                        // cast with ClassCastException, so numeric input has to arrive already as
                        // Float.
                        1 -> (obj as ExitTransitionRecord).targetAlpha = value as Float?
                        2 -> (obj as ExitTransitionRecord).targetOffsetX = value as Float?
                        3 -> (obj as ExitTransitionRecord).targetOffsetY = value as Float?
                        4 -> (obj as ExitTransitionRecord).targetScale = value as Float?
                        else -> throw IndexOutOfBoundsException(idx.toString())
                }
        }

        /**
         * The four nullable Float fields all use TypeDescriptors.FLOAT, so their nullability does
         * not show in these kType values; only the enum flag for type carries it. component1
         * through component5 follow the five properties. Together with copy, toString, hashCode
         * and equals, they match the members Kotlin generates for a data class with five
         * constructor properties, recorded here only by name and visibility.
         */
        @JvmField
        val descriptor = ClassDescriptor(
                cls = ExitTransitionRecord::class.java,
                annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())),
                properties = arrayOf(
                        PropertyDescriptor(
                                name = "type",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.enumOf(ExitTransitionType::class.java, false, null),
                                setterIndex = 0,
                                accessor = this,
                        ),
                        PropertyDescriptor(
                                name = "targetAlpha",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.FLOAT,
                                setterIndex = 1,
                                accessor = this,
                        ),
                        PropertyDescriptor(
                                name = "targetOffsetX",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.FLOAT,
                                setterIndex = 2,
                                accessor = this,
                        ),
                        PropertyDescriptor(
                                name = "targetOffsetY",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.FLOAT,
                                setterIndex = 3,
                                accessor = this,
                        ),
                        PropertyDescriptor(
                                name = "targetScale",
                                visibility = Visibility.PUBLIC,
                                annotations = arrayOf(MultiTaskHelper(Field::class.java, t0_2.d())),
                                kType = TypeDescriptors.FLOAT,
                                setterIndex = 4,
                                accessor = this,
                        ),
                ),
                functions = arrayOf(
                        DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "component4", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "component5", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                        DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
                ),
        )
}
