/*
 * Describes TextSpanRecord to the app.reflect layer and reads or writes its eleven properties by
 * position. The descriptor bundles the class, its RecordAnnotation marker, one PropertyDescriptor
 * per property and a list of method names. Each PropertyDescriptor carries an index and a
 * reference back to this object, so a caller holding a descriptor passes that index to PropertyGet
 * or PropertySet. The index in each descriptor, the when branches in both methods and the
 * componentN names must therefore stay in the same order.
 */
package app.ui.bridge

import app.events4.DismissEventHandler

/**
 * Property accessor and class metadata for [expo.modules.ui.TextSpanRecord].
 * Property indices follow the declaration order used in [descriptor].
 */
object TextSpanRecordAccessor : app.reflect.PropertyAccessor {
    @JvmField
    val descriptor = app.reflect.ClassDescriptor(
        expo.modules.ui.TextSpanRecord::class.java,
        arrayOf(app.pipeline.AnnotationDescriptor(app.annotation.RecordAnnotation::class.java, emptyMap())),
        arrayOf(
            app.reflect.PropertyDescriptor(
                "text",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.STRING,
                0,
                this
            ),
            app.reflect.PropertyDescriptor(
                "children",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.parameterized(
                    java.util.List::class.java,
                    true,
                    listOf(
                        app.reflect.TypeDescriptors.forClass(expo.modules.ui.TextSpanRecord::class.java, false, null)
                    )
                ),
                1,
                this
            ),
            app.reflect.PropertyDescriptor(
                "color",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(android.graphics.Color::class.java, true, null),
                2,
                this
            ),
            app.reflect.PropertyDescriptor(
                "fontSize",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.NULLABLE_FLOAT,
                3,
                this
            ),
            app.reflect.PropertyDescriptor(
                "fontWeight",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(expo.modules.ui.TextFontWeight::class.java, true, null),
                4,
                this
            ),
            app.reflect.PropertyDescriptor(
                "fontStyle",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(expo.modules.ui.TextFontStyle::class.java, true, null),
                5,
                this
            ),
            app.reflect.PropertyDescriptor(
                "fontFamily",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.NULLABLE_STRING,
                6,
                this
            ),
            app.reflect.PropertyDescriptor(
                "textDecoration",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(expo.modules.ui.TextDecorationType::class.java, true, null),
                7,
                this
            ),
            app.reflect.PropertyDescriptor(
                "letterSpacing",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.NULLABLE_FLOAT,
                8,
                this
            ),
            app.reflect.PropertyDescriptor(
                "background",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(android.graphics.Color::class.java, true, null),
                9,
                this
            ),
            app.reflect.PropertyDescriptor(
                "shadow",
                app.reflect.Visibility.PUBLIC,
                arrayOf(app.pipeline.AnnotationDescriptor(expo.modules.kotlin.records.Field::class.java, emptyMap())),
                app.reflect.TypeDescriptors.forClass(expo.modules.ui.TextShadowRecord::class.java, true, TextShadowRecordBinding.textShadowDescriptor),
                10,
                this
            )
        ),
        arrayOf(
            DismissEventHandler("component1", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component2", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component3", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component4", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component5", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component6", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component7", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component8", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component9", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component10", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("component11", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("copy", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("toString", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("hashCode", app.reflect.Visibility.PUBLIC),
            DismissEventHandler("equals", app.reflect.Visibility.PUBLIC)
        )
    )

    /**
     * Returns the property at index after casting receiver to TextSpanRecord. The when picks its
     * branch from index alone, so an index outside 0..10 throws IndexOutOfBoundsException with the
     * index as its message before receiver is looked at. A receiver of another type, or null,
     * fails the cast instead. For example, index 3 returns fontSize, a Float that may be null, and
     * index 11 throws with the message "11". Float values come back boxed, since the return type
     * is Any?.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            // Index 0 is the one property the descriptor declares as non-null STRING.
            0 -> (receiver as expo.modules.ui.TextSpanRecord).text
            1 -> (receiver as expo.modules.ui.TextSpanRecord).children
            2 -> (receiver as expo.modules.ui.TextSpanRecord).color
            3 -> (receiver as expo.modules.ui.TextSpanRecord).fontSize
            4 -> (receiver as expo.modules.ui.TextSpanRecord).fontWeight
            5 -> (receiver as expo.modules.ui.TextSpanRecord).fontStyle
            6 -> (receiver as expo.modules.ui.TextSpanRecord).fontFamily
            7 -> (receiver as expo.modules.ui.TextSpanRecord).textDecoration
            8 -> (receiver as expo.modules.ui.TextSpanRecord).letterSpacing
            9 -> (receiver as expo.modules.ui.TextSpanRecord).background
            // Index 10 is the last one. Adding a property means appending index 11 here, in the
            // setter and in descriptor, together with a component12 entry in the method list.
            10 -> (receiver as expo.modules.ui.TextSpanRecord).shadow
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Writes value into the property at index, using the same index order and out-of-range rule as
     * PropertyGet. value is cast to the property's Kotlin type before the assignment, so a value
     * of the wrong type throws ClassCastException and the record is left unchanged. Every index
     * except 0 accepts null. For example, a Double passed at index 3 fails the Float? cast.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            // text is cast to a non-null String, so passing null here fails the cast instead of
            // storing null, which matches STRING in descriptor.
            0 -> (receiver as expo.modules.ui.TextSpanRecord).text = value as String
            // Generic arguments are erased at runtime, so this cast checks only that value is a
            // List or null. The elements are not checked at this point.
            1 -> (receiver as expo.modules.ui.TextSpanRecord).children = value as List<expo.modules.ui.TextSpanRecord>?
            2 -> (receiver as expo.modules.ui.TextSpanRecord).color = value as android.graphics.Color?
            3 -> (receiver as expo.modules.ui.TextSpanRecord).fontSize = value as Float?
            4 -> (receiver as expo.modules.ui.TextSpanRecord).fontWeight = value as expo.modules.ui.TextFontWeight?
            5 -> (receiver as expo.modules.ui.TextSpanRecord).fontStyle = value as expo.modules.ui.TextFontStyle?
            6 -> (receiver as expo.modules.ui.TextSpanRecord).fontFamily = value as String?
            7 -> (receiver as expo.modules.ui.TextSpanRecord).textDecoration = value as expo.modules.ui.TextDecorationType?
            8 -> (receiver as expo.modules.ui.TextSpanRecord).letterSpacing = value as Float?
            9 -> (receiver as expo.modules.ui.TextSpanRecord).background = value as android.graphics.Color?
            10 -> (receiver as expo.modules.ui.TextSpanRecord).shadow = value as expo.modules.ui.TextShadowRecord?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
