/*
 * Describes VerticalArrangementCustom in the same way as the tween descriptor, with a single
 * nullable Int property, spacedBy, at index 0. Any other index throws IndexOutOfBoundsException in
 * both the getter and the setter.
 */
package ui.animation

import annotations.AnnotationDescriptor
import expo.modules.kotlin.records.Field
import expo.modules.ui.convertibles.VerticalArrangementCustom
import functions.MethodDescriptor
import introspection.ClassDescriptor
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.TypeDescriptors
import introspection.Visibility
import records.RecordAnnotation

class VerticalArrangementDescriptor : PropertyAccessor {
  /**
   * Any receiver that is not a VerticalArrangementCustom fails the cast.
   */
  override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
    return when (index) {
      0 -> (receiver as VerticalArrangementCustom).spacedBy
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
    when (index) {
      // The Int? cast lets null clear spacedBy, matching the NULLABLE_INT type in the descriptor;
      // a non-Int value throws ClassCastException.
      0 -> (receiver as VerticalArrangementCustom).spacedBy = value as Int?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: ClassDescriptor =
      ClassDescriptor(
        VerticalArrangementCustom::class.java,
        arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        arrayOf(
          PropertyDescriptor(
            "spacedBy",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.NULLABLE_INT,
            0,
            VerticalArrangementDescriptor()
          )
        ),
        arrayOf(
          MethodDescriptor("component1", Visibility.PUBLIC),
          MethodDescriptor("copy", Visibility.PUBLIC),
          MethodDescriptor("toString", Visibility.PUBLIC),
          MethodDescriptor("hashCode", Visibility.PUBLIC),
          MethodDescriptor("equals", Visibility.PUBLIC)
        )
      )
  }
}
