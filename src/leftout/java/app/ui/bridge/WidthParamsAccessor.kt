/*
 * Exposes the single width field of WidthParams through numeric indices and publishes a static
 * descriptor naming that field, its type and annotations, and the record's public members. A
 * reader looks up a PropertyDescriptor, takes its index, then passes that index to the get or set
 * method, so the index in the descriptor and the branch in both methods must agree.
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
import expo.modules.ui.WidthParams
import app.pipeline.MultiTaskHelper

/**
 * Index-based property access for [WidthParams], described by [descriptor].
 */
class WidthParamsAccessor : PropertyAccessor {
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? {
    return when (index) {
      0 -> (obj as WidthParams).width
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    v: Any?
  ) {
    when (index) {
      // The cast to Int throws on null or on any non-Int value, and width is then left unchanged.
      0 -> (obj as WidthParams).width = v as Int
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      WidthParams::class.java,
      arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
      arrayOf(
        PropertyDescriptor("width", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.intType, 0, WidthParamsAccessor()),
      ),
      arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC),
      )
    )
  }
}
