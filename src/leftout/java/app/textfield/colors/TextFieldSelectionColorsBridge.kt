/*
 * Gives index-based read and write access to the two selection colors of
 * TextFieldSelectionColorsRecord, along with a ClassDescriptor for the record. Each
 * PropertyDescriptor carries an index and this object as its accessor. A read or write made
 * through the descriptor therefore lands in the getter or setter branch for that index.
 */
package app.textfield.colors

import android.graphics.Color
import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.textfield.TextFieldSelectionColorsRecord

/**
 * Index based property access and descriptor for [TextFieldSelectionColorsRecord].
 */
object TextFieldSelectionColorsBridge : PropertyAccessor {

    /**
     * Index 0 reads handleColor and index 1 reads backgroundColor. Any other index throws
     * IndexOutOfBoundsException with the index as its message, and an o that is not the record
     * fails its cast with ClassCastException.
     */
    override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
        return when (i) {
            0 -> (o as TextFieldSelectionColorsRecord).handleColor
            1 -> (o as TextFieldSelectionColorsRecord).backgroundColor
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Uses the same index order as the getter. A null o1 is stored as is, while a non-null value
     * that is not a Color fails the cast.
     */
    override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
        when (i) {
            0 -> (o as TextFieldSelectionColorsRecord).handleColor = o1 as Color?
            1 -> (o as TextFieldSelectionColorsRecord).backgroundColor = o1 as Color?
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * The indexes 0 and 1 in each PropertyDescriptor must match the getter and setter branches, or
     * the descriptor would reach the other field. The function names listed are the members Kotlin
     * generates for a data class with two constructor properties.
     */
    val definition: ClassDescriptor = ClassDescriptor(
        clazz = TextFieldSelectionColorsRecord::class.java,
        classAnnotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor(
                "handleColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                0,
                this
            ),
            PropertyDescriptor(
                "backgroundColor",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                1,
                this
            )
        ),
        functions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("component2", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC)
        )
    )
}
