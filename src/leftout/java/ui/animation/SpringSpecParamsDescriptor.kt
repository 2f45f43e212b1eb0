/*
 * Describes SpringSpecParams, which has three Float properties of which only visibilityThreshold
 * is nullable, and reads or writes them by index through one shared accessor. The index recorded
 * in each PropertyDescriptor selects the matching when branch in both access methods. The
 * method-name list begins with toAnimationSpec, followed by component1 to component3, then copy,
 * toString, hashCode and equals.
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
import expo.modules.ui.convertibles.SpringSpecParams

/**
 * Holds no state; one instance is made in the companion's let block and shared by all three
 * properties.
 */
public class SpringSpecParamsDescriptor : PropertyAccessor {
    /**
     * Only indexes 0 to 2 are valid. For example, index 1 on an object whose stiffness is 1500f
     * returns 1500.0 as a boxed Float. A negative index, or one of 3 or more, throws
     * IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(thisRef: Any?, index: Int): Any? = when(index) {
        0 -> (thisRef as SpringSpecParams).dampingRatio
        1 -> (thisRef as SpringSpecParams).stiffness
        // Unlike the other two properties, this one may return null.
        2 -> (thisRef as SpringSpecParams).visibilityThreshold
        else -> throw IndexOutOfBoundsException("$index")
    }
    /**
     * Values are cast, not converted, so a Double 0.5 given for dampingRatio throws
     * ClassCastException even though it is numeric.
     */
    override fun `__pika$PropertySet`(thisRef: Any?, index: Int, value: Any?) {
        when(index) {
            // dampingRatio and stiffness reject null, and the cast throws before the field
            // changes.
            0 -> (thisRef as SpringSpecParams).dampingRatio = value as Float
            1 -> (thisRef as SpringSpecParams).stiffness = value as Float
            // Null is accepted here and stored as it is.
            2 -> (thisRef as SpringSpecParams).visibilityThreshold = value as Float?
            else -> throw IndexOutOfBoundsException("$index")
        }
    }

    public companion object {
        /**
         * visibilityThreshold uses NULLABLE_FLOAT to match its Float? cast, while the other two
         * use FLOAT. Changing a field's nullability means updating both its type descriptor and
         * its setter cast.
         */
        @JvmField
        public val descriptor: ClassDescriptor = SpringSpecParamsDescriptor().let { accessor ->
            ClassDescriptor(
                clazz = SpringSpecParams::class.java,
                annotations = arrayOf(
                    MultiTaskHelper<RecordAnnotation, Unit>(
                        RecordAnnotation::class.java,
                        emptyList(),
                    ),
                ),
                propertyDescriptors = arrayOf<PropertyDescriptor>(
                    PropertyDescriptor(
                        name = "dampingRatio",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.FLOAT,
                        index = 0,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "stiffness",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.FLOAT,
                        index = 1,
                        accessor = accessor,
                    ),
                    PropertyDescriptor(
                        name = "visibilityThreshold",
                        visibility = Visibility.PUBLIC,
                        annotations = arrayOf(
                            MultiTaskHelper<Field, Unit>(
                                Field::class.java,
                                emptyList(),
                            ),
                        ),
                        typeDescriptor = TypeDescriptors.NULLABLE_FLOAT,
                        index = 2,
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
                        name = "component3",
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
