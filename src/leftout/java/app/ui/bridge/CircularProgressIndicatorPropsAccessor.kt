/*
 * Describes CircularProgressIndicatorProps to the app.reflect layer and reads or writes its seven
 * properties by position. The class carries a ComposeHost annotation, and its properties use
 * Annotations.DEFAULT_ANNOTATIONS instead of a per-property Field annotation. As in the other
 * accessors, each PropertyDescriptor index must agree with the when branches of PropertyGet and
 * PropertySet. The componentN entries run from 1 to 7, one per property.
 */
package app.ui.bridge

import android.graphics.Color
import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.AnnotationDescriptor
import app.reflect.Annotations
import app.reflect.ClassDescriptor
import app.reflect.PropertyAccessor
import app.reflect.PropertyDescriptor
import app.reflect.TypeDescriptors
import app.reflect.Visibility
import expo.modules.ui.CircularProgressIndicatorProps

/**
 * Property accessor and class metadata for [CircularProgressIndicatorProps].
 * Property indices follow the declaration order used in [descriptor].
 */
object CircularProgressIndicatorPropsAccessor : PropertyAccessor {
    /**
     * progress, strokeWidth and gapSize are NULLABLE_FLOAT, strokeCap is NULLABLE_STRING and the
     * two colors use forClass with true. modifiers is the only property built with false at every
     * level: a List of Map from String to Any, whose values are forClass(Any, true, null) and so
     * may be null or of any type.
     */
    @JvmField
    val descriptor = ClassDescriptor(
        CircularProgressIndicatorProps::class.java,
        arrayOf(AnnotationDescriptor(ComposeHost::class.java, emptyMap())),
        arrayOf(
            PropertyDescriptor(
                "progress",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.NULLABLE_FLOAT,
                0,
                this
            ),
            PropertyDescriptor(
                "color",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.forClass(Color::class.java, true, null),
                1,
                this
            ),
            PropertyDescriptor(
                "trackColor",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.forClass(Color::class.java, true, null),
                2,
                this
            ),
            PropertyDescriptor(
                "strokeWidth",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.NULLABLE_FLOAT,
                3,
                this
            ),
            PropertyDescriptor(
                "strokeCap",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.NULLABLE_STRING,
                4,
                this
            ),
            PropertyDescriptor(
                "gapSize",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.NULLABLE_FLOAT,
                5,
                this
            ),
            PropertyDescriptor(
                "modifiers",
                Visibility.PUBLIC,
                Annotations.DEFAULT_ANNOTATIONS,
                TypeDescriptors.parameterized(
                    java.util.List::class.java,
                    false,
                    listOf(
                        TypeDescriptors.parameterized(
                            java.util.Map::class.java,
                            false,
                            listOf(
                                TypeDescriptors.STRING,
                                TypeDescriptors.forClass(Any::class.java, true, null)
                            )
                        )
                    )
                ),
                6,
                this
            )
        ),
        arrayOf(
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

    /**
     * This is the same dispatch as the other accessors, written as an expression body. Index 6
     * returns the modifiers list, while index 7 or a negative index throws
     * IndexOutOfBoundsException naming that index. The receiver is cast only once a branch has
     * matched.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? = when (index) {
        0 -> (receiver as CircularProgressIndicatorProps).progress
        1 -> (receiver as CircularProgressIndicatorProps).color
        2 -> (receiver as CircularProgressIndicatorProps).trackColor
        3 -> (receiver as CircularProgressIndicatorProps).strokeWidth
        4 -> (receiver as CircularProgressIndicatorProps).strokeCap
        5 -> (receiver as CircularProgressIndicatorProps).gapSize
        // modifiers is the one value the descriptor marks non-nullable at both the list and the
        // map level.
        6 -> (receiver as CircularProgressIndicatorProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Casts value to each property's Kotlin type. Indices 0 through 5 are nullable, so null stores
     * null there. Index 6 casts to a non-null List, so null fails that cast. Because of erasure,
     * the index 6 cast checks only that value is a List; the maps inside it, their keys and their
     * values are not checked here.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            // A Float must arrive as a boxed Float. For example, a Double at this index throws
            // ClassCastException and leaves progress unchanged.
            0 -> (receiver as CircularProgressIndicatorProps).progress = value as Float?
            1 -> (receiver as CircularProgressIndicatorProps).color = value as Color?
            2 -> (receiver as CircularProgressIndicatorProps).trackColor = value as Color?
            3 -> (receiver as CircularProgressIndicatorProps).strokeWidth = value as Float?
            4 -> (receiver as CircularProgressIndicatorProps).strokeCap = value as String?
            5 -> (receiver as CircularProgressIndicatorProps).gapSize = value as Float?
            6 -> (receiver as CircularProgressIndicatorProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
