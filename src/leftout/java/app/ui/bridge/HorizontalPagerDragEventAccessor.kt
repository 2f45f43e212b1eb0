/*
 * Publishes a ClassDescriptor for HorizontalPagerDragInteractionEvent and reads or writes that
 * class's properties by index. Its one property, kind, is a String at index 0 and names this
 * object as its accessor. That index is the same number the get and set methods match on.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import expo.modules.ui.HorizontalPagerDragInteractionEvent
import kotlin.collections.t0_2
import metadata.AnnotationDescriptor

// Describes HorizontalPagerDragInteractionEvent and reads or writes its properties by index.
object HorizontalPagerDragEventAccessor : PropertyAccessor {
  @JvmField
  val horizontalPagerDragEventDescriptor = ClassDescriptor(
    nativeClass = HorizontalPagerDragInteractionEvent::class.java,
    annotations = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, t0_2.d())),
    properties = arrayOf(
      PropertyDescriptor(
        "kind",
        Visibility.PUBLIC,
        arrayOf(AnnotationDescriptor(expo.modules.kotlin.records.a_2::class.java, t0_2.d())),
        TypeDescriptors.string,
        0,
        this
      )
    ),
    methods = arrayOf(
      DismissEventHandler("component1", visibility = Visibility.PUBLIC),
      DismissEventHandler("copy", visibility = Visibility.PUBLIC),
      DismissEventHandler("toString", visibility = Visibility.PUBLIC),
      DismissEventHandler("hashCode", visibility = Visibility.PUBLIC),
      DismissEventHandler("equals", visibility = Visibility.PUBLIC)
    )
  )

  /**
   * Index 0 is the only one declared in the descriptor, so any other throws
   * IndexOutOfBoundsException with the index as its message; an instance of another type throws
   * ClassCastException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as HorizontalPagerDragInteractionEvent).kind
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // The value is cast to non-null String, so null or a non-String throws ClassCastException
      // and kind keeps its old value.
      0 -> (instance as HorizontalPagerDragInteractionEvent).kind = value as String
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
