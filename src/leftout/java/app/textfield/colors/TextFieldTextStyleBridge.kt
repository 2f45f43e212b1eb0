/*
 * Gives index-based read and write access to the seven text style properties of
 * TextFieldTextStyleRecord, along with a ClassDescriptor for the record. The descriptor holds a
 * RecordAnnotation entry, one Field-annotated PropertyDescriptor per property and a list of named
 * public functions. Each descriptor points back to this object with its index, so the getter,
 * setter and descriptor list must keep one order: textAlign 0, color 1, fontSize 2, fontFamily 3,
 * fontWeight 4, lineHeight 5, letterSpacing 6.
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
import expo.modules.ui.TextAlignType
import expo.modules.ui.TextFontWeight
import expo.modules.ui.textfield.TextFieldTextStyleRecord

/**
 * Index based property access and descriptor for [TextFieldTextStyleRecord].
 */
object TextFieldTextStyleBridge : PropertyAccessor {

    /**
     * Any index outside 0 to 6 throws IndexOutOfBoundsException carrying the index. An o that is
     * not a TextFieldTextStyleRecord fails its cast with ClassCastException.
     */
    override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
        return when (i) {
            0 -> (o as TextFieldTextStyleRecord).textAlign
            1 -> (o as TextFieldTextStyleRecord).color
            2 -> (o as TextFieldTextStyleRecord).fontSize
            3 -> (o as TextFieldTextStyleRecord).fontFamily
            4 -> (o as TextFieldTextStyleRecord).fontWeight
            5 -> (o as TextFieldTextStyleRecord).lineHeight
            6 -> (o as TextFieldTextStyleRecord).letterSpacing
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Each value is cast to the property's nullable type, so null is stored as is. A value of
     * another type, such as an Int given for fontSize, throws ClassCastException rather than being
     * converted.
     */
    override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
        when (i) {
            0 -> (o as TextFieldTextStyleRecord).textAlign = o1 as TextAlignType?
            1 -> (o as TextFieldTextStyleRecord).color = o1 as Color?
            2 -> (o as TextFieldTextStyleRecord).fontSize = o1 as Float?
            3 -> (o as TextFieldTextStyleRecord).fontFamily = o1 as String?
            4 -> (o as TextFieldTextStyleRecord).fontWeight = o1 as TextFontWeight?
            5 -> (o as TextFieldTextStyleRecord).lineHeight = o1 as Float?
            6 -> (o as TextFieldTextStyleRecord).letterSpacing = o1 as Float?
            else -> throw IndexOutOfBoundsException(i.toString())
        }
    }

    /**
     * Float and String properties use the shared nullable descriptors from TypeDescriptors, while
     * Color, TextAlignType and TextFontWeight are described through forClass. The function names
     * listed are those Kotlin generates for a data class with seven constructor properties, so
     * adding a property means adding a component entry and the same new index in the getter,
     * setter and descriptor list.
     */
    val definition: ClassDescriptor = ClassDescriptor(
        clazz = TextFieldTextStyleRecord::class.java,
        classAnnotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
            PropertyDescriptor(
                "textAlign",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(TextAlignType::class.java, true, null),
                0,
                this
            ),
            PropertyDescriptor(
                "color",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(Color::class.java, true, null),
                1,
                this
            ),
            PropertyDescriptor(
                "fontSize",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.nullableFloat,
                2,
                this
            ),
            PropertyDescriptor(
                "fontFamily",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.nullableString,
                3,
                this
            ),
            PropertyDescriptor(
                "fontWeight",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.forClass(TextFontWeight::class.java, true, null),
                4,
                this
            ),
            PropertyDescriptor(
                "lineHeight",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.nullableFloat,
                5,
                this
            ),
            PropertyDescriptor(
                "letterSpacing",
                Visibility.PUBLIC,
                arrayOf(MultiTaskHelper(Field::class.java, emptyMap())),
                TypeDescriptors.nullableFloat,
                6,
                this
            )
        ),
        functions = arrayOf(
            DismissEventHandler("component1", Visibility.PUBLIC),
            DismissEventHandler("component2", Visibility.PUBLIC),
            DismissEventHandler("component3", Visibility.PUBLIC),
            DismissEventHandler("component4", Visibility.PUBLIC),
            DismissEventHandler("component5", Visibility.PUBLIC),
            DismissEventHandler("component6", Visibility.PUBLIC),
            DismissEventHandler("component7", Visibility.PUBLIC),
            DismissEventHandler("copy", Visibility.PUBLIC),
            DismissEventHandler("toString", Visibility.PUBLIC),
            DismissEventHandler("hashCode", Visibility.PUBLIC),
            DismissEventHandler("equals", Visibility.PUBLIC)
        )
    )
}
