/*
 * Gives generic code indexed read and write access to the four fields of FloatingActionButtonProps
 * and describes them in a ClassDescriptor. Index 0 is variant, 1 is expanded, 2 is containerColor
 * and 3 is modifiers, and this holds in the getter, the setter and the descriptors alike. All
 * descriptors share one accessor instance. The fields mix non-null and nullable types, so the
 * setter's casts decide which values may be null. The descriptor also lists eight methods by name,
 * and these are the names Kotlin generates for a data class with four properties.
 */
package app.ui.propbridge

import android.graphics.Color
import expo.modules.ui.button.FloatingActionButtonProps
import expo.modules.ui.button.FloatingActionButtonVariant
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import app.actions.ComposeHost
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeArgument
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler

// Index-based property access and descriptor for FloatingActionButtonProps
class FloatingActionButtonPropsBridge : PropertyAccessor {
    /**
     * Returns the field for the index. An obj that is not a FloatingActionButtonProps fails the
     * cast, and an index outside 0..3 throws IndexOutOfBoundsException with the index as its
     * message. For example, index 1 yields a Boolean and index 3 yields the modifiers list.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as FloatingActionButtonProps).variant
            1 -> (obj as FloatingActionButtonProps).expanded
            2 -> (obj as FloatingActionButtonProps).containerColor
            3 -> (obj as FloatingActionButtonProps).modifiers
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    /**
     * Casts the value to the field's declared type before assigning it. variant and expanded use
     * non-null casts, so null throws for indices 0 and 1, while index 2 accepts null. For index 3
     * only the List type is checked at run time, because the element Map types are erased on the
     * JVM.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as FloatingActionButtonProps).variant = value as FloatingActionButtonVariant
            1 -> (obj as FloatingActionButtonProps).expanded = value as Boolean
            2 -> (obj as FloatingActionButtonProps).containerColor = value as Color?
            3 -> (obj as FloatingActionButtonProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    /**
     * A single accessor serves every PropertyDescriptor. The class has no fields, so it holds no
     * per-object state, and the target is always passed in as obj.
     */
    companion object {
        // One accessor instance shared by all property descriptors
        private val accessor = FloatingActionButtonPropsBridge()

        /**
         * The modifiers type is built from the inside out. A non-null Map descriptor with two type
         * arguments, the second a nullable Any, becomes the single element argument of a non-null
         * List descriptor. The method entries carry only a name and PUBLIC visibility, in this
         * order: component1 to component4, copy, toString, hashCode, equals.
         */
        @JvmField
        val definition = ClassDescriptor(
            clazz = FloatingActionButtonProps::class.java,
            annotations = arrayOf(MultiTaskHelper(ComposeHost::class.java, t0_2.d())),
            properties = arrayOf(
                // variant
                PropertyDescriptor(
                    name = "variant",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.DEFAULT_ANNOTATIONS,
                    type = TypeDescriptors.of(FloatingActionButtonVariant::class.java, false, null),
                    propertyIndex = 0,
                    accessor = accessor,
                ),
                // expanded
                PropertyDescriptor(
                    name = "expanded",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.DEFAULT_ANNOTATIONS,
                    type = TypeDescriptors.boolean,
                    propertyIndex = 1,
                    accessor = accessor,
                ),
                // containerColor
                PropertyDescriptor(
                    name = "containerColor",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.DEFAULT_ANNOTATIONS,
                    type = TypeDescriptors.of(Color::class.java, true, null),
                    propertyIndex = 2,
                    accessor = accessor,
                ),
                // modifiers
                PropertyDescriptor(
                    name = "modifiers",
                    visibility = Visibility.PUBLIC,
                    annotations = Annotations.DEFAULT_ANNOTATIONS,
                    type = TypeDescriptors.ofCollection(List::class.java, false, b0_2.k(arrayOf<TypeArgument>(TypeDescriptors.ofCollection(Map::class.java, false, b0_2.k(arrayOf<TypeArgument>(TypeDescriptors.of(String::class.java, false, null), TypeDescriptors.of(Any::class.java, true, null))))))),
                    propertyIndex = 3,
                    accessor = accessor,
                ),
            ),
            methods = arrayOf(
                // component1
                DismissEventHandler(
                    name = "component1",
                    visibility = Visibility.PUBLIC,
                ),
                // component2
                DismissEventHandler(
                    name = "component2",
                    visibility = Visibility.PUBLIC,
                ),
                // component3
                DismissEventHandler(
                    name = "component3",
                    visibility = Visibility.PUBLIC,
                ),
                // component4
                DismissEventHandler(
                    name = "component4",
                    visibility = Visibility.PUBLIC,
                ),
                // copy
                DismissEventHandler(
                    name = "copy",
                    visibility = Visibility.PUBLIC,
                ),
                // toString
                DismissEventHandler(
                    name = "toString",
                    visibility = Visibility.PUBLIC,
                ),
                // hashCode
                DismissEventHandler(
                    name = "hashCode",
                    visibility = Visibility.PUBLIC,
                ),
                // equals
                DismissEventHandler(
                    name = "equals",
                    visibility = Visibility.PUBLIC,
                ),
            ),
        )
    }
}
