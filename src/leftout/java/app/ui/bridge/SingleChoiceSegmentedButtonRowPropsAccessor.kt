/*
 * Gives index-based read and write access to the single modifiers field of
 * SingleChoiceSegmentedButtonRowProps. It also publishes a descriptor that pairs slot 0 with that
 * name, its list-of-maps type and the accessor. The descriptor's index 0 and the when branches
 * below must stay in step.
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
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps

// Index-based property access and metadata for SingleChoiceSegmentedButtonRowProps.
class SingleChoiceSegmentedButtonRowPropsAccessor : PropertyAccessor {
    /**
     * Only index 0 is valid. Any other index, such as 1, falls to else and throws
     * IndexOutOfBoundsException("1") before obj is cast.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as SingleChoiceSegmentedButtonRowProps).`modifiers`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // Because of erasure, only the List is checked here, so a list holding non-map
            // elements is accepted at this point.
            0 -> (obj as SingleChoiceSegmentedButtonRowProps).`modifiers` = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            val accessor = SingleChoiceSegmentedButtonRowPropsAccessor()
            // Declares modifiers as a non-null List of non-null Map<String, Any?>, with only the
            // map values nullable. The method-name array has a single componentN entry, matching
            // the single property.
            ClassDescriptor(
                SingleChoiceSegmentedButtonRowProps::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.collectionOf(List::class.java, false, listOf(TypeDescriptors.collectionOf(Map::class.java, false, listOf(TypeDescriptors.STRING, TypeDescriptors.typeOf(Any::class.java, true, null))))), 0, accessor)
                ),
                arrayOf<DismissEventHandler>(
                    DismissEventHandler("component1", Visibility.PUBLIC),
                    DismissEventHandler("copy", Visibility.PUBLIC),
                    DismissEventHandler("toString", Visibility.PUBLIC),
                    DismissEventHandler("hashCode", Visibility.PUBLIC),
                    DismissEventHandler("equals", Visibility.PUBLIC)
                )
            )
        }
    }
}
