/*
 * Maps a PullToRefreshBoxProps instance to four numbered slots: 0 isRefreshing, 1
 * contentAlignment, 2 indicator and 3 modifiers. Callers read and write fields by slot number
 * instead of by name. The companion's descriptor ties each slot number to a name, a type shape and
 * the shared accessor. The slot numbers in both when blocks and in the descriptor must agree, so
 * adding or reordering a property means changing all three together.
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
import expo.modules.ui.PullToRefreshBoxProps
import expo.modules.ui.PullToRefreshIndicatorProps
import expo.modules.ui.convertibles.ContentAlignment

// Index-based property access and metadata for PullToRefreshBoxProps.
class PullToRefreshBoxPropsAccessor : PropertyAccessor {
    /**
     * Casts obj and returns the field for the slot. For example, index 2 yields the indicator,
     * while index 4 throws IndexOutOfBoundsException with message "4".
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
        return when (index) {
            0 -> (obj as PullToRefreshBoxProps).`isRefreshing`
            1 -> (obj as PullToRefreshBoxProps).`contentAlignment`
            2 -> (obj as PullToRefreshBoxProps).`indicator`
            3 -> (obj as PullToRefreshBoxProps).`modifiers`
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // The non-null Boolean cast rejects null and any non-Boolean value, so isRefreshing
            // cannot be set to null here.
            0 -> (obj as PullToRefreshBoxProps).`isRefreshing` = value as Boolean
            // The nullable cast lets null through, which matches the true nullability flag given
            // for contentAlignment in the descriptor.
            1 -> (obj as PullToRefreshBoxProps).`contentAlignment` = value as ContentAlignment?
            2 -> (obj as PullToRefreshBoxProps).`indicator` = value as PullToRefreshIndicatorProps
            // Type arguments are erased at runtime, so only the List itself is checked here, and a
            // wrong element type surfaces later, where an element is used.
            3 -> (obj as PullToRefreshBoxProps).`modifiers` = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }
    companion object {
        @JvmField
        val descriptor = run {
            // One accessor instance is shared by all property descriptors.
            val accessor = PullToRefreshBoxPropsAccessor()
            // The final array lists component1 through component4, one per property, then copy,
            // toString, hashCode and equals, all PUBLIC.
            ClassDescriptor(
                PullToRefreshBoxProps::class.java,
                arrayOf<MultiTaskHelper>(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
                arrayOf<PropertyDescriptor>(
                    PropertyDescriptor("isRefreshing", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.BOOLEAN, 0, accessor),
                    PropertyDescriptor("contentAlignment", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.typeOf(ContentAlignment::class.java, true, null), 1, accessor),
                    PropertyDescriptor("indicator", Visibility.PUBLIC, Annotations.EMPTY, TypeDescriptors.typeOf(PullToRefreshIndicatorProps::class.java, false, IndicatorPropsConverter.descriptor), 2, accessor),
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
