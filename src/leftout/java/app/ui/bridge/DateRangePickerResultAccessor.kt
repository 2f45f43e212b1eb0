/*
 * Exposes the start and end properties of DateRangePickerResult through integer indices and
 * publishes a ClassDescriptor describing the class, its properties and its public functions. A
 * caller holding a PropertyDescriptor passes its propertyIndex back into the getter or setter
 * below, so the indices in the descriptor and in the when branches must stay in step.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.DateRangePickerResult

class DateRangePickerResultAccessor : PropertyAccessor {
  /**
   * Index 0 reads start and 1 reads end; any other index throws IndexOutOfBoundsException with the
   * index as its message. An instance of any other type fails the cast with ClassCastException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as DateRangePickerResult).start
    1 -> (instance as DateRangePickerResult).end
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // The value is cast to Long?, so null clears the bound, while a value of another numeric
      // type such as Int throws ClassCastException rather than being converted.
      0 -> (instance as DateRangePickerResult).start = value as Long?
      1 -> (instance as DateRangePickerResult).end = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Both properties share a single accessor instance
    @JvmField
    val descriptor: ClassDescriptor = DateRangePickerResultAccessor().let { accessor ->
      ClassDescriptor(
        javaClass = DateRangePickerResult::class.java,
        classAnnotations = arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf(
          PropertyDescriptor(
            name = "start",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
            type = TypeDescriptors.Long,
            propertyIndex = 0,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "end",
            visibility = Visibility.PUBLIC,
            annotations = arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
            type = TypeDescriptors.Long,
            propertyIndex = 1,
            accessor = accessor,
          ),
        ),
        functions = arrayOf(
          DismissEventHandler(name = "component1", visibility = Visibility.PUBLIC),
          DismissEventHandler(name = "component2", visibility = Visibility.PUBLIC),
          DismissEventHandler(name = "copy", visibility = Visibility.PUBLIC),
          DismissEventHandler(name = "toString", visibility = Visibility.PUBLIC),
          DismissEventHandler(name = "hashCode", visibility = Visibility.PUBLIC),
          DismissEventHandler(name = "equals", visibility = Visibility.PUBLIC),
        ),
      )
    }
  }
}
