/*
 * Maps AnimatedVisibilityProps to four slots: 0 visible, 1 enterTransition, 2 exitTransition and 3
 * modifiers. The descriptor nests element descriptors taken from EnterTransitionConverter and
 * ExitTransitionConverter inside the two transition list types, so element type information
 * travels with each property. The slot numbers in the getter, the setter and the descriptor must
 * match.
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
import expo.modules.ui.AnimatedVisibilityProps
import expo.modules.ui.EnterTransitionRecord
import expo.modules.ui.ExitTransitionRecord

// Index-based property access and metadata for AnimatedVisibilityProps.
class AnimatedVisibilityPropsAccessor : PropertyAccessor {
    /**
     * For example, index 1 returns enterTransition, which may be null. Index -1 or 4 falls to else
     * and throws IndexOutOfBoundsException carrying that number.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as AnimatedVisibilityProps).`visible`
            1 -> (obj as AnimatedVisibilityProps).`enterTransition`
            2 -> (obj as AnimatedVisibilityProps).`exitTransition`
            3 -> (obj as AnimatedVisibilityProps).`modifiers`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The non-null Boolean cast makes null throw, so visible only ever holds true or
            // false.
            0 -> (obj as AnimatedVisibilityProps).`visible` = value as Boolean
            // The list itself may be null, but because of erasure its elements are not checked as
            // EnterTransitionRecord here. The descriptor marks those elements as non-null.
            1 -> (obj as AnimatedVisibilityProps).`enterTransition` = value as List<EnterTransitionRecord>?
            2 -> (obj as AnimatedVisibilityProps).`exitTransition` = value as List<ExitTransitionRecord>?
            3 -> (obj as AnimatedVisibilityProps).`modifiers` = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            val accessor = AnimatedVisibilityPropsAccessor()
            // Each transition list is flagged nullable at the outer level (true), while its
            // element type is flagged non-null (false) and carries its converter's descriptor.
            // Modifiers is non-null at both the list and map levels. The method-name array lists
            // component1 to component4 to match the four properties.
            ClassDescriptor(
                AnimatedVisibilityProps::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("visible", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.BOOLEAN, 0, accessor),
                    PropertyDescriptor("enterTransition", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.collectionOf(List::class.java, true, listOf(TypeDescriptors.typeOf(EnterTransitionRecord::class.java, false, EnterTransitionConverter.descriptor))), 1, accessor),
                    PropertyDescriptor("exitTransition", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.collectionOf(List::class.java, true, listOf(TypeDescriptors.typeOf(ExitTransitionRecord::class.java, false, ExitTransitionConverter.descriptor))), 2, accessor),
                    PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.collectionOf(List::class.java, false, listOf(TypeDescriptors.collectionOf(Map::class.java, false, listOf(TypeDescriptors.STRING, TypeDescriptors.typeOf(Any::class.java, true, null))))), 3, accessor)
                ),
                arrayOf<DismissEventHandler>(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("component2", Visibility.PUBLIC),
                    DismissEventHandler("component3", Visibility.PUBLIC),
                    DismissEventHandler("component4", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
