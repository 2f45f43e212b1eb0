/*
 * Gives index-based read and write access to the six Color? fields of DropdownMenuItemColors,
 * along with a ClassDescriptor that describes them. The descriptor pairs each property's name,
 * annotations and type with an index. It hands that index to the accessor, whose get and set
 * methods switch on it. The class itself carries RecordAnnotation and each property carries a_2,
 * while Annotations.NO_METHODS fills the method list.
 */
package app.compose

import android.graphics.Color
import app.pipeline.MultiTaskHelper
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.menu.DropdownMenuItemColors
import kotlin.collections.t0_2
import records.RecordAnnotation

/**
 * Property accessor and class descriptor for [DropdownMenuItemColors].
 */
class DropdownMenuItemColorsDescriptor : PropertyAccessor {
  /**
   * Indices 0 to 5 follow the order of the PropertyDescriptor list below; for example, index 3
   * yields disabledTextColor. Any other index throws with the index as its message, and an obj
   * that is not a DropdownMenuItemColors fails the cast.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when(index) {
    0 -> (obj as DropdownMenuItemColors).textColor
    1 -> (obj as DropdownMenuItemColors).leadingIconColor
    2 -> (obj as DropdownMenuItemColors).trailingIconColor
    3 -> (obj as DropdownMenuItemColors).disabledTextColor
    4 -> (obj as DropdownMenuItemColors).disabledLeadingIconColor
    5 -> (obj as DropdownMenuItemColors).disabledTrailingIconColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Uses the same index mapping as the getter. Every field is Color?, so a null value is stored as
   * null, while a value of any other type throws ClassCastException before anything is assigned.
   */
  override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
    when(index) {
      0 -> (obj as DropdownMenuItemColors).textColor = value as Color?
      1 -> (obj as DropdownMenuItemColors).leadingIconColor = value as Color?
      2 -> (obj as DropdownMenuItemColors).trailingIconColor = value as Color?
      3 -> (obj as DropdownMenuItemColors).disabledTextColor = value as Color?
      4 -> (obj as DropdownMenuItemColors).disabledLeadingIconColor = value as Color?
      5 -> (obj as DropdownMenuItemColors).disabledTrailingIconColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // All property descriptors share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = DropdownMenuItemColorsDescriptor().let { accessor ->
      ClassDescriptor(DropdownMenuItemColors::class.java, arrayOf(
        MultiTaskHelper(RecordAnnotation::class.java, t0_2.d())), arrayOf(
        PropertyDescriptor("textColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 0,
            accessor),
        PropertyDescriptor("leadingIconColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 1,
            accessor),
        PropertyDescriptor("trailingIconColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 2,
            accessor),
        PropertyDescriptor("disabledTextColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 3,
            accessor),
        PropertyDescriptor("disabledLeadingIconColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 4,
            accessor),
        PropertyDescriptor("disabledTrailingIconColor", Visibility.PUBLIC, arrayOf(
            MultiTaskHelper(a_2::class.java, t0_2.d())),
            TypeDescriptors.classType(Color::class.java, true, null), 5,
            accessor)),
        Annotations.NO_METHODS)
    }
  }
}
