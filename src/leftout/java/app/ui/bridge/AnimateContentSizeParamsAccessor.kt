/*
 * Gives indexed read and write access to the two float fields of AnimateContentSizeParams and
 * publishes a descriptor for them. One accessor instance is built inside let and shared by both
 * property descriptors. Each descriptor carries its own index (0 for dampingRatio, 1 for
 * stiffness), and that index selects the branch in the get and set methods.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.ui.AnimateContentSizeParams
import app.pipeline.MultiTaskHelper

/**
 * Index-based property access for [AnimateContentSizeParams], described by [descriptor].
 */
class AnimateContentSizeParamsAccessor : PropertyAccessor {
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? {
    // Any index other than 0 or 1 throws IndexOutOfBoundsException with the index as its message,
    // e.g. index 2 gives "2".
    return when (index) {
      0 -> (obj as AnimateContentSizeParams).dampingRatio
      1 -> (obj as AnimateContentSizeParams).stiffness
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    v: Any?
  ) {
    when (index) {
      // Values must arrive boxed as Float: a Double such as 0.5 fails the cast rather than being
      // converted.
      0 -> (obj as AnimateContentSizeParams).dampingRatio = v as Float
      1 -> (obj as AnimateContentSizeParams).stiffness = v as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: ClassDescriptor = AnimateContentSizeParamsAccessor().let { accessor ->
      ClassDescriptor(
        AnimateContentSizeParams::class.java,
        arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        arrayOf(
          PropertyDescriptor("dampingRatio", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.floatType, 0, accessor),
          PropertyDescriptor("stiffness", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.floatType, 1, accessor),
        ),
        arrayOf(
          DismissEventHandler("component1", Visibility.PUBLIC),
          DismissEventHandler("component2", Visibility.PUBLIC),
          DismissEventHandler("copy", Visibility.PUBLIC),
          DismissEventHandler("toString", Visibility.PUBLIC),
          DismissEventHandler("hashCode", Visibility.PUBLIC),
          DismissEventHandler("equals", Visibility.PUBLIC),
        )
      )
    }
  }
}
