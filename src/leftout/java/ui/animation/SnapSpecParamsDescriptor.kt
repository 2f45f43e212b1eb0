/*
 * Describes SnapSpecParams, whose only property is the Int delayMillis, and gives index-based
 * access to it.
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
import expo.modules.ui.convertibles.SnapSpecParams

/**
 * Holds no state; the descriptor below constructs it inline.
 */
public class SnapSpecParamsDescriptor : PropertyAccessor {
    /**
     * Only index 0 resolves; any other index throws IndexOutOfBoundsException, and a thisRef of
     * another type throws ClassCastException.
     */
    override fun `__pika$PropertyGet`(thisRef: Any?, index: Int): Any? = when(index) {
        0 -> (thisRef as SnapSpecParams).delayMillis
        else -> throw IndexOutOfBoundsException("$index")
    }
    override fun `__pika$PropertySet`(thisRef: Any?, index: Int, value: Any?) {
        when(index) {
            // The target is a non-null Int, so null or a boxed value of another type throws and
            // leaves delayMillis as it was.
            0 -> (thisRef as SnapSpecParams).delayMillis = value as Int
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    public companion object {
        /**
         * Built once, with no let block, since a single property uses the accessor. The method
         * names start with toAnimationSpec, then component1 for delayMillis, followed by copy,
         * toString, hashCode and equals.
         */
        @JvmField
        public val descriptor: ClassDescriptor = ClassDescriptor(
            clazz = SnapSpecParams::class.java,
            annotations = arrayOf(
                MultiTaskHelper<RecordAnnotation, Unit>(
                    RecordAnnotation::class.java,
                    emptyList(),
                ),
            ),
            propertyDescriptors = arrayOf<PropertyDescriptor>(
                PropertyDescriptor(
                    name = "delayMillis",
                    visibility = Visibility.PUBLIC,
                    annotations = arrayOf(
                        MultiTaskHelper<Field, Unit>(
                            Field::class.java,
                            emptyList(),
                        ),
                    ),
                    typeDescriptor = TypeDescriptors.INT,
                    index = 0,
                    accessor = SnapSpecParamsDescriptor(),
                ),
            ),
            eventHandlers = arrayOf<DismissEventHandler>(
                DismissEventHandler(
                    name = "toAnimationSpec",
                    visibility = Visibility.PUBLIC,
                ),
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
