/*
 * Maps five CheckboxProps fields to indices 0 through 4 for reading and writing, and publishes a
 * descriptor that records each field's name, type and index, all sharing one accessor. Unlike the
 * params records, the class is tagged with ComposeHost and its properties carry no annotations.
 * Callers resolve a property through the descriptor and pass its index back into the get or set
 * method.
 */
package app.ui.bridge

import app.actions.ComposeHost
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.ui.CheckboxColors
import expo.modules.ui.CheckboxProps
import app.pipeline.MultiTaskHelper

/**
 * Index-based property access for [CheckboxProps], described by [descriptor].
 */
class CheckboxPropsAccessor : PropertyAccessor {
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? {
    return when (index) {
      0 -> (obj as CheckboxProps).value
      1 -> (obj as CheckboxProps).enabled
      2 -> (obj as CheckboxProps).nativeClickable
      3 -> (obj as CheckboxProps).colors
      4 -> (obj as CheckboxProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    v: Any?
  ) {
    when (index) {
      0 -> (obj as CheckboxProps).value = v as Boolean
      1 -> (obj as CheckboxProps).enabled = v as Boolean
      2 -> (obj as CheckboxProps).nativeClickable = v as Boolean
      // The descriptor types colors through CheckboxColorsDescriptor.classDescriptor, but this setter
      // only checks that v is a CheckboxColors instance.
      3 -> (obj as CheckboxProps).colors = v as CheckboxColors
      // Generic arguments are erased at run time, so this cast only checks that v is a List; maps
      // with non-String keys inside it pass here and fail later when they are used.
      4 -> (obj as CheckboxProps).modifiers = v as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    /**
     * The modifiers entry nests type descriptors: a non-null List of non-null Maps with String
     * keys and nullable Any values, which matches the unchecked cast in the setter.
     */
    @JvmField
    val descriptor: ClassDescriptor = CheckboxPropsAccessor().let { accessor ->
      ClassDescriptor(
        CheckboxProps::class.java,
        arrayOf(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
        arrayOf(
          PropertyDescriptor("value", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.booleanType, 0, accessor),
          PropertyDescriptor("enabled", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.booleanType, 1, accessor),
          PropertyDescriptor("nativeClickable", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.booleanType, 2, accessor),
          PropertyDescriptor("colors", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.typeOf(CheckboxColors::class.java, false, CheckboxColorsDescriptor.classDescriptor), 3, accessor),
          PropertyDescriptor("modifiers", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(List::class.java, false, listOf(TypeDescriptors.collectionType(Map::class.java, false, listOf(TypeDescriptors.stringType, TypeDescriptors.typeOf(Any::class.java, true, null))))), 4, accessor),
        ),
        arrayOf(
          DismissEventHandler("component1", Visibility.PUBLIC),
          DismissEventHandler("component2", Visibility.PUBLIC),
          DismissEventHandler("component3", Visibility.PUBLIC),
          DismissEventHandler("component4", Visibility.PUBLIC),
          DismissEventHandler("component5", Visibility.PUBLIC),
          DismissEventHandler("copy", Visibility.PUBLIC),
          DismissEventHandler("toString", Visibility.PUBLIC),
          DismissEventHandler("hashCode", Visibility.PUBLIC),
          DismissEventHandler("equals", Visibility.PUBLIC),
        )
      )
    }
  }
}
