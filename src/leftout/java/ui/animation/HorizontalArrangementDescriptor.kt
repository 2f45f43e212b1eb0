/*
 * Describes HorizontalArrangementCustom, whose one property spacedBy is a nullable Int, and gives
 * index-based get and set access to it.
 */
package ui.animation

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.convertibles.HorizontalArrangementCustom

/**
 * Holds no state; the descriptor builds its own instance inline, since only one property uses it.
 */
public class HorizontalArrangementDescriptor : PropertyAccessor {
    /**
     * Index 0 is the only valid index and any other throws IndexOutOfBoundsException. A thisRef of
     * another type throws ClassCastException.
     */
    override fun `__pika$PropertyGet`(thisRef: Any?, index: Int): Any? = when(index) {
        0 -> (thisRef as HorizontalArrangementCustom).spacedBy
        else -> throw IndexOutOfBoundsException("$index")
    }
    override fun `__pika$PropertySet`(thisRef: Any?, index: Int, value: Any?) {
        when(index) {
            // Null is accepted and stored. A Float or Long value throws ClassCastException instead
            // of being converted.
            0 -> (thisRef as HorizontalArrangementCustom).spacedBy = value as Int?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    public companion object {
        /**
         * Created once with the companion. NULLABLE_INT here must agree with the Int? cast in the
         * setter, and index 0 must agree with the when branches. The eventHandlers list has
         * component1 for the single property, then copy, toString, hashCode and equals.
         */
        @JvmField
        public val descriptor: ClassDescriptor = ClassDescriptor(
            clazz = HorizontalArrangementCustom::class.java,
            annotations = arrayOf(
                MultiTaskHelper<RecordAnnotation, Unit>(
                    RecordAnnotation::class.java,
                    emptyList(),
                ),
            ),
            propertyDescriptors = arrayOf<PropertyDescriptor>(
                PropertyDescriptor(
                    name = "spacedBy",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper<Field, Unit>(
                            Field::class.java,
                            emptyList(),
                        ),
                    ),
                    typeDescriptor = TypeDescriptors.NULLABLE_INT,
                    index = 0,
                    accessor = HorizontalArrangementDescriptor(),
                ),
            ),
            eventHandlers = arrayOf<DismissEventHandler>(
                DismissEventHandler(
                    name = "component1",
                    visibility = Visibility.PUBLIC,
                ),
                DismissEventHandler(
                    name = "copy",
                    visibility = Visibility.PUBLIC,
                ),
                DismissEventHandler(
                    name = "toString",
                    visibility = Visibility.PUBLIC,
                ),
                DismissEventHandler(
                    name = "hashCode",
                    visibility = Visibility.PUBLIC,
                ),
                DismissEventHandler(
                    name = "equals",
                    visibility = Visibility.PUBLIC,
                ),
            ),
        )
    }
}
