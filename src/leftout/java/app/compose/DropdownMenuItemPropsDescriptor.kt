/*
 * Exposes DropdownMenuItemProps through index-based get and set, plus a ClassDescriptor that lists
 * its three properties. A caller looks a property up in the descriptor, reads its index, and
 * passes that index with the object to the accessor. Building this descriptor reads
 * DropdownMenuItemColorsDescriptor.descriptor, so that companion is initialized first, and its
 * descriptor is nested under elementColors.
 */
package app.compose

import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.menu.DropdownMenuItemColors
import expo.modules.ui.menu.DropdownMenuItemProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2

/**
 * Property accessor and class descriptor for [DropdownMenuItemProps].
 */
class DropdownMenuItemPropsDescriptor : PropertyAccessor {
  /**
   * Indices 0, 1 and 2 map to enabled, elementColors and modifiers, in descriptor order; any other
   * index throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when(index) {
    0 -> (obj as DropdownMenuItemProps).enabled
    1 -> (obj as DropdownMenuItemProps).elementColors
    2 -> (obj as DropdownMenuItemProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
    // enabled and elementColors are non-null, so a null value fails the cast. The List cast on
    // modifiers checks only the outer type, because generic arguments are erased at runtime.
    when(index) {
      0 -> (obj as DropdownMenuItemProps).enabled = value as Boolean
      1 -> (obj as DropdownMenuItemProps).elementColors = value as DropdownMenuItemColors
      2 -> (obj as DropdownMenuItemProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // All property descriptors share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = DropdownMenuItemPropsDescriptor().let { accessor ->
      ClassDescriptor(DropdownMenuItemProps::class.java, arrayOf(
        MultiTaskHelper(ComposeHost::class.java, t0_2.d())), arrayOf(
        PropertyDescriptor("enabled", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.BOOLEAN, 0, accessor),
        PropertyDescriptor("elementColors", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.classType(DropdownMenuItemColors::class.java, false,
                DropdownMenuItemColorsDescriptor.descriptor), 1, accessor),
        PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.parameterizedType(List::class.java, false, b0_2.k(arrayOf(
                TypeDescriptors.parameterizedType(Map::class.java, false, b0_2.k(arrayOf(
                    TypeDescriptors.STRING, TypeDescriptors.classType(Any::class.java, true, null))))))),
            2, accessor)), arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("component3", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)))
    }
  }
}
