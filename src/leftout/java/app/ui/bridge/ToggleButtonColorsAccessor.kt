/*
 * Describes ToggleButtonColors to an index-based property system, so its fields can be read and
 * written without reflection. The descriptor lists six nullable Color properties, each tagged with
 * Field and numbered 0 to 5. It also holds DismissEventHandler entries naming component1 through
 * component6, copy, toString, hashCode and equals. The getter and setter switch on that same
 * number, so each descriptor's index must match its when branch; renumbering only one side makes
 * reads and writes reach the wrong color.
 */
package app.ui.bridge

import android.graphics.Color
import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.ToggleButtonColors
import metadata.AnnotationInfo

object ToggleButtonColorsAccessor : PropertyAccessor {
    /**
     * Built once when the object is first used. The first property passes this, while the later
     * ones, inside run blocks, name ToggleButtonColorsAccessor directly; both refer to the same
     * accessor. Each Color type is built with nullable set to true, which matches the Color? casts
     * in the setter.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(ToggleButtonColors::class.java, arrayOf(AnnotationInfo(RecordAnnotation::class.java, emptyMap())), arrayOf<PropertyDescriptor>(PropertyDescriptor("containerColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 0, this), run {
            val descriptor = PropertyDescriptor("contentColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 1, ToggleButtonColorsAccessor)
            descriptor
        }, run {
            val descriptor = PropertyDescriptor("checkedContainerColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 2, ToggleButtonColorsAccessor)
            descriptor
        }, run {
            val descriptor = PropertyDescriptor("checkedContentColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 3, ToggleButtonColorsAccessor)
            descriptor
        }, run {
            val descriptor = PropertyDescriptor("disabledContainerColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 4, ToggleButtonColorsAccessor)
            descriptor
        }, run {
            val descriptor = PropertyDescriptor("disabledContentColor", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), TypeDescriptors.typeOf(Color::class.java, true, null), 5, ToggleButtonColorsAccessor)
            descriptor
        }), arrayOf(DismissEventHandler("component1", Visibility.PUBLIC), DismissEventHandler("component2", Visibility.PUBLIC), DismissEventHandler("component3", Visibility.PUBLIC), DismissEventHandler("component4", Visibility.PUBLIC), DismissEventHandler("component5", Visibility.PUBLIC), DismissEventHandler("component6", Visibility.PUBLIC), DismissEventHandler("copy", Visibility.PUBLIC), DismissEventHandler("toString", Visibility.PUBLIC), DismissEventHandler("hashCode", Visibility.PUBLIC), DismissEventHandler("equals", Visibility.PUBLIC)))

    /**
     * Casts target without checking, so a target of another class throws ClassCastException, and
     * any index outside 0 to 5 throws IndexOutOfBoundsException carrying the index. For example,
     * index 3 returns checkedContentColor.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? = when (index) {
        0 -> (target as ToggleButtonColors).containerColor
        1 -> (target as ToggleButtonColors).contentColor
        2 -> (target as ToggleButtonColors).checkedContainerColor
        3 -> (target as ToggleButtonColors).checkedContentColor
        4 -> (target as ToggleButtonColors).disabledContainerColor
        5 -> (target as ToggleButtonColors).disabledContentColor
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Because each value is cast to Color?, null is stored and clears that color, while a value of
     * another type throws before anything is written.
     */
    override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (target as ToggleButtonColors).containerColor = value as Color?
            1 -> (target as ToggleButtonColors).contentColor = value as Color?
            2 -> (target as ToggleButtonColors).checkedContainerColor = value as Color?
            3 -> (target as ToggleButtonColors).checkedContentColor = value as Color?
            4 -> (target as ToggleButtonColors).disabledContainerColor = value as Color?
            5 -> (target as ToggleButtonColors).disabledContentColor = value as Color?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
