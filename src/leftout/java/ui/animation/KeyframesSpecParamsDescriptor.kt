/*
 * Describes KeyframesSpecParams, which has two Int properties, durationMillis and delayMillis, and
 * reads or writes them at index 0 or 1 through one shared accessor. The method-name list puts
 * toAnimationSpec ahead of component1, component2, copy, toString, hashCode and equals.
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
import expo.modules.ui.convertibles.KeyframesSpecParams

/**
 * Has no fields, so the single instance made in the companion is shared by both property
 * descriptors.
 */
public class KeyframesSpecParamsDescriptor : PropertyAccessor {
    /**
     * Returns the boxed Int for index 0 or 1; for example, a durationMillis of 300 comes back as
     * 300. Any other index throws IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(thisRef: Any?, index: Int): Any? = when(index) {
        0 -> (thisRef as KeyframesSpecParams).durationMillis
        1 -> (thisRef as KeyframesSpecParams).delayMillis
        else -> throw IndexOutOfBoundsException("$index")
    }
    /**
     * Both properties are non-null Int, so a null value, or a value of another numeric type,
     * throws before anything is written. A Long such as 300L is rejected even though it would fit.
     */
    override fun `__pika$PropertySet`(thisRef: Any?, index: Int, value: Any?) {
        when(index) {
            0 -> (thisRef as KeyframesSpecParams).durationMillis = value as Int
            // There is no range check, so negative delays or durations are stored unchanged.
            1 -> (thisRef as KeyframesSpecParams).delayMillis = value as Int
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    public companion object {
        /**
         * Both PropertyDescriptors use TypeDescriptors.INT and point at the same accessor. Their
         * indexes 0 and 1 must stay in step with the when branches above, or reads return the
         * wrong field.
         */
        @JvmField
        public val descriptor: ClassDescriptor = KeyframesSpecParamsDescriptor().let { accessor ->
            ClassDescriptor(
                clazz = KeyframesSpecParams::class.java,
                annotations = arrayOf(
                    MultiTaskHelper<RecordAnnotation, Unit>(
                        RecordAnnotation::class.java,
                        emptyList(),
                    ),
                ),
                propertyDescriptors = arrayOf<PropertyDescriptor>(
                    PropertyDescriptor(
                        name = "durationMillis",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.INT,
                        index = 0,
                        accessor = accessor,
                    ),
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
                        index = 1,
                        accessor = accessor,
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
                        name = "component2",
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
}
