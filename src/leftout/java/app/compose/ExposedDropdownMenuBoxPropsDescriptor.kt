/*
 * Gives index-based read and write access to the two properties of ExposedDropdownMenuBoxProps,
 * along with a ClassDescriptor that names them. A caller reads a property's index from the
 * descriptor and passes it with the object to the accessor; index 0 is expanded and index 1 is
 * modifiers.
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
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2

/**
 * Property accessor and class descriptor for [ExposedDropdownMenuBoxProps].
 */
class ExposedDropdownMenuBoxPropsDescriptor : PropertyAccessor {
  /**
   * Any index other than 0 or 1 throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when(index) {
    0 -> (obj as ExposedDropdownMenuBoxProps).expanded
    1 -> (obj as ExposedDropdownMenuBoxProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * expanded takes a non-null Boolean, so null fails the cast. The modifiers cast checks only that
   * the value is a List, so the map entries stay unchecked until they are read.
   */
  override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
    when(index) {
      0 -> (obj as ExposedDropdownMenuBoxProps).expanded = value as Boolean
      1 -> (obj as ExposedDropdownMenuBoxProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // All property descriptors share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = ExposedDropdownMenuBoxPropsDescriptor().let { accessor ->
      ClassDescriptor(ExposedDropdownMenuBoxProps::class.java,
        arrayOf(MultiTaskHelper(ComposeHost::class.java, t0_2.d())), arrayOf(
        PropertyDescriptor("expanded", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.BOOLEAN, 0, accessor),
        PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.NO_ANNOTATIONS,
            TypeDescriptors.parameterizedType(List::class.java, false, b0_2.k(arrayOf(
                TypeDescriptors.parameterizedType(Map::class.java, false, b0_2.k(arrayOf(
                    TypeDescriptors.STRING, TypeDescriptors.classType(Any::class.java, true, null))))))),
            1, accessor)), arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)))
    }
  }
}
