/*
 * Describes CheckboxColors for the record layer as six nullable Color properties and gives
 * id-based access to each one. Callers take a PropertyDescriptor from classDescriptor and pass its
 * propertySetterId, together with the CheckboxColors instance, to the get or set method of this
 * same object. Ids 0 to 5 follow the order of the descriptor array. Adding, removing or reordering
 * a property therefore means changing the descriptors, both when blocks and the componentN list
 * together.
 */
package app.ui.bridge

import android.graphics.Color
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.a_2
import expo.modules.ui.CheckboxColors
import app.pipeline.MultiTaskHelper
import records.RecordAnnotation

object CheckboxColorsDescriptor : PropertyAccessor {
    /**
     * Maps the id to a property and returns its current Color, which may be null. Ids outside 0 to
     * 5 throw IndexOutOfBoundsException with the id as the message. A null or differently typed o
     * fails the cast first.
     */
    override fun `__pika$PropertyGet`(o: Any?, id: Int): Any? =
        when (id) {
            0 -> (o as CheckboxColors).checkedColor
            1 -> (o as CheckboxColors).disabledCheckedColor
            // Ids 2 and 3 are the unchecked pair. For both the checked and the unchecked state,
            // the enabled and disabled variants sit next to each other.
            2 -> (o as CheckboxColors).uncheckedColor
            3 -> (o as CheckboxColors).disabledUncheckedColor
            4 -> (o as CheckboxColors).checkmarkColor
            5 -> (o as CheckboxColors).disabledIndeterminateColor
            else -> throw IndexOutOfBoundsException(id.toString())
        }

    override fun `__pika$PropertySet`(o: Any?, id: Int, v: Any?) {
        when (id) {
            // Color? accepts null, which clears that color; for example, id 4 with null empties
            // checkmarkColor. Anything that is not a Color throws ClassCastException and leaves
            // the object untouched.
            0 -> (o as CheckboxColors).checkedColor = v as Color?
            1 -> (o as CheckboxColors).disabledCheckedColor = v as Color?
            2 -> (o as CheckboxColors).uncheckedColor = v as Color?
            3 -> (o as CheckboxColors).disabledUncheckedColor = v as Color?
            4 -> (o as CheckboxColors).checkmarkColor = v as Color?
            5 -> (o as CheckboxColors).disabledIndeterminateColor = v as Color?
            else -> throw IndexOutOfBoundsException(id.toString())
        }
    }

    @JvmField
    val classDescriptor: ClassDescriptor = ClassDescriptor(
        type = CheckboxColors::class.java,
        annotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptySet())),
        declaredProperties = arrayOf(
            PropertyDescriptor(
                name = "checkedColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 0,
                accessor = this@CheckboxColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "disabledCheckedColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 1,
                accessor = this@CheckboxColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "uncheckedColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 2,
                accessor = this@CheckboxColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "disabledUncheckedColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 3,
                accessor = this@CheckboxColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "checkmarkColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 4,
                accessor = this@CheckboxColorsDescriptor,
            ),
            PropertyDescriptor(
                name = "disabledIndeterminateColor",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptySet())),
                type = TypeDescriptors.typeOf(Color::class.java, true, null),
                propertySetterId = 5,
                accessor = this@CheckboxColorsDescriptor,
            ),
        ),
        declaredFunctions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("component2", Visibility.PUBLIC),
            DismissEventHandler("component3", Visibility.PUBLIC),
            DismissEventHandler("component4", Visibility.PUBLIC),
            DismissEventHandler("component5", Visibility.PUBLIC),
            DismissEventHandler("component6", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC),
        ),
    )
}
