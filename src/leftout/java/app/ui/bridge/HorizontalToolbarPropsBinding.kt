/*
 * Describes HorizontalFloatingToolbarProps to the descriptor framework and reads and writes its
 * three fields by position. Each PropertyDescriptor names a field, gives its type and points back
 * at this object with an index. That index is the key the get and set methods switch on, so the
 * descriptor order and both when blocks must stay aligned.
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
import expo.modules.ui.HorizontalFloatingToolbarColors
import expo.modules.ui.HorizontalFloatingToolbarProps
import expo.modules.ui.HorizontalFloatingToolbarVariant

/**
 * Holds no state besides the descriptor, so this one instance serves every
 * HorizontalFloatingToolbarProps receiver.
 */
object HorizontalToolbarPropsBinding : PropertyAccessor {
    /**
     * Built once when the object is first used; reading
     * HorizontalFloatingToolbarColorsBinding.descriptor here also triggers that object's
     * initialization.
     */
    val toolbarDescriptor: ClassDescriptor =
        ClassDescriptor(
            klass = HorizontalFloatingToolbarProps::class.java,
            annotations = arrayOf(
                MultiTaskHelper(ComposeHost::class.java, emptyMap()),
            ),
            properties = arrayOf(
                PropertyDescriptor(
                    name = "variant",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.typeOf(HorizontalFloatingToolbarVariant::class.java, isRequired = true, classDescriptor = null),
                    accessor = this,
                    index = 0,
                ),
                PropertyDescriptor(
                    name = "colors",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.none,
                    typeDescriptor = TypeDescriptors.typeOf(HorizontalFloatingToolbarColors::class.java, isRequired = false, classDescriptor = HorizontalFloatingToolbarColorsBinding.descriptor),
                    accessor = this,
                    index = 1,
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
                    index = 2,
                ),
            ),
            methods = arrayOf(
                DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "component3", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
                DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC)
            )
        )

    /**
     * Writes value into the field with the given index. The receiver must be
     * HorizontalFloatingToolbarProps and the value must match that field's type, or a cast throws
     * ClassCastException. Any index outside 0 to 2 throws IndexOutOfBoundsException with the index
     * as its message.
     */
    override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
        when (index) {
            // This cast admits null, while colors and modifiers below take non-null casts, so a
            // null for index 1 or 2 throws.
            0 -> (receiver as HorizontalFloatingToolbarProps).variant = value as HorizontalFloatingToolbarVariant?
            1 -> (receiver as HorizontalFloatingToolbarProps).colors = value as HorizontalFloatingToolbarColors
            // Generic arguments are erased at runtime, so this cast checks only that value is a
            // List; the element types are not verified here.
            2 -> (receiver as HorizontalFloatingToolbarProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Mirrors the set method: indexes 0 to 2 return the current field values, and others throw
     * IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
        return when (index) {
            0 -> (receiver as HorizontalFloatingToolbarProps).variant
            1 -> (receiver as HorizontalFloatingToolbarProps).colors
            2 -> (receiver as HorizontalFloatingToolbarProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
}
