/*
 * Describes InputChipProps to the descriptor framework and reads and writes its six fields by
 * position. The descriptor lists each field with a type and an index and passes this object as the
 * accessor, so property access resolves back here through that index. The when branches in both
 * methods must keep the same numbering. The methods array lists one componentN per property plus
 * copy, toString, hashCode and equals.
 */
package app.ui.bridge

import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.ChipBorder
import expo.modules.ui.InputChipColors
import expo.modules.ui.InputChipProps

/**
 * Stateless apart from the descriptor; one instance handles every InputChipProps receiver.
 */
object InputChipPropsBinding : PropertyAccessor {
    /**
     * Initialized on first use of the object. Touching it also initializes InputChipColorsAccessor
     * and ChipBorderBinding, whose descriptors are nested for colors and border.
     */
    val inputChipDescriptor: ClassDescriptor =
        ClassDescriptor(
            klass = InputChipProps::class.java,
            annotations = arrayOf(
                MultiTaskHelper(ComposeHost::class.java, emptyMap()),
            ),
            properties = arrayOf(
                PropertyDescriptor(
                    name = "enabled",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.booleanType,
                    accessor = this,
                    index = 0,
                ),
                PropertyDescriptor(
                    name = "selected",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.booleanType,
                    accessor = this,
                    index = 1,
                ),
                PropertyDescriptor(
                    name = "colors",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.typeOf(InputChipColors::class.java, isRequired = false, classDescriptor =
                        InputChipColorsAccessor.inputChipColorsClass
                    ),
                    accessor = this,
                    index = 2,
                ),
                PropertyDescriptor(
                    name = "elevation",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.nullableFloatType,
                    accessor = this,
                    index = 3,
                ),
                PropertyDescriptor(
                    name = "border",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.typeOf(ChipBorder::class.java, isRequired = true, classDescriptor = ChipBorderBinding.descriptor),
                    accessor = this,
                    index = 4,
                ),
                PropertyDescriptor(
                    name = "modifiers",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.collectionType(
                        type = List::class.java,
                        isRequired = false,
                        elementDescriptors = listOf(
                            TypeDescriptors.collectionType(
                                type = Map::class.java,
                                isRequired = false,
                                elementDescriptors = listOf(
                                    TypeDescriptors.stringType,
                                    TypeDescriptors.typeOf(Any::class.java, isRequired = true, classDescriptor = null)
                                )
                            )
                        )
                    ),
                    accessor = this,
                    index = 5,
                ),
            ),
            methods = arrayOf(
                DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component4", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component5", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component6", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC)
            )
        )

    /**
     * Stores value into field 0 to 5 of receiver. Any other index throws IndexOutOfBoundsException
     * with the index as its message, and a receiver of another type throws ClassCastException.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            // enabled and selected use non-null Boolean casts, so a null value throws instead of
            // being stored.
            0 -> (receiver as InputChipProps).enabled = value as Boolean
            1 -> (receiver as InputChipProps).selected = value as Boolean
            // colors takes a non-null cast, so null throws here; elevation and border below accept
            // null.
            2 -> (receiver as InputChipProps).colors = value as InputChipColors
            // The value must already be a Float or null, so a Double or Int from the caller fails
            // the cast.
            3 -> (receiver as InputChipProps).elevation = value as Float?
            4 -> (receiver as InputChipProps).border = value as ChipBorder?
            5 -> (receiver as InputChipProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Returns the field at the same index the set method writes; enabled, selected and elevation
     * come back boxed as Boolean and Float objects.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as InputChipProps).enabled
            1 -> (receiver as InputChipProps).selected
            2 -> (receiver as InputChipProps).colors
            3 -> (receiver as InputChipProps).elevation
            4 -> (receiver as InputChipProps).border
            5 -> (receiver as InputChipProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
