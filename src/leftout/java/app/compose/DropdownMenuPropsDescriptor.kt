/*
 * Provides index-based property access and a ClassDescriptor for the five properties of
 * DropdownMenuProps. The descriptor assigns indices 0 to 4 in declaration order and points every
 * property at one accessor instance, whose get and set switch on those indices. The declared types
 * are a non-null ActivationMethod class type, a Boolean, a nullable Color, a nested List of Map,
 * and a nullable Float.
 */
package app.compose

import android.graphics.Color
import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.menu.ActivationMethod
import expo.modules.ui.menu.DropdownMenuProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2

/**
 * Property accessor and class descriptor for [DropdownMenuProps].
 */
class DropdownMenuPropsDescriptor : PropertyAccessor {
  /**
   * For example, index 2 returns color and index 4 returns shadowElevation, which may be null. An
   * index outside 0 to 4 throws with the index as its message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when(index) {
    0 -> (obj as DropdownMenuProps).activationMethod
    1 -> (obj as DropdownMenuProps).expanded
    2 -> (obj as DropdownMenuProps).color
    3 -> (obj as DropdownMenuProps).modifiers
    4 -> (obj as DropdownMenuProps).shadowElevation
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
    // Only color and shadowElevation accept null here; a null for activationMethod or expanded
    // fails the non-null cast.
    when(index) {
      0 -> (obj as DropdownMenuProps).activationMethod = value as ActivationMethod
      1 -> (obj as DropdownMenuProps).expanded = value as Boolean
      2 -> (obj as DropdownMenuProps).color = value as Color?
      3 -> (obj as DropdownMenuProps).modifiers = value as List<Map<String, Any?>>
      // shadowElevation is declared as NULLABLE_FLOAT in the descriptor, so set(obj, 4, null)
      // clears it. A boxed Double value fails the Float? cast instead of being converted.
      4 -> (obj as DropdownMenuProps).shadowElevation = value as Float?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // All property descriptors share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = DropdownMenuPropsDescriptor().let { accessor ->
      ClassDescriptor(DropdownMenuProps::class.java, arrayOf(
        MultiTaskHelper(ComposeHost::class.java, t0_2.d())), arrayOf(
        PropertyDescriptor("activationMethod", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.classType(ActivationMethod::class.java, false, null), 0, accessor),
        PropertyDescriptor("expanded", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.BOOLEAN, 1, accessor),
        PropertyDescriptor("color", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.classType(Color::class.java, true, null), 2, accessor),
        PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.parameterizedType(List::class.java, false, b0_2.k(arrayOf(
                TypeDescriptors.parameterizedType(Map::class.java, false, b0_2.k(arrayOf(
                    TypeDescriptors.STRING, TypeDescriptors.classType(Any::class.java, true, null))))))),
            3, accessor),
        PropertyDescriptor("shadowElevation", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.NULLABLE_FLOAT, 4, accessor)), arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("component3", Visibility.PUBLIC),
        DismissEventHandler("component4", Visibility.PUBLIC),
        DismissEventHandler("component5", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)))
    }
  }
}
