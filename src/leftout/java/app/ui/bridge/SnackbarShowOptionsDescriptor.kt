/*
 * Describes SnackbarShowOptions to the descriptor runtime as a record with four public fields, and
 * reads or writes those fields by index. Every PropertyDescriptor gets this object as its
 * accessor, so property reads and writes come back to the two methods below with that property's
 * index. The index given to each descriptor must equal its branch number in both methods.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.SnackbarShowOptions
import app.events4.DismissEventHandler
import marker.RecordMarker
import reflection.AnnotationDescriptor

/** Record-style descriptor for SnackbarShowOptions. */
object SnackbarShowOptionsDescriptor : PropertyAccessor {
  @JvmField
  val descriptor: ClassDescriptor = ClassDescriptor(
    SnackbarShowOptions::class.java,
    arrayOf(AnnotationDescriptor(RecordMarker::class.java, emptyMap())),
    arrayOf(
      PropertyDescriptor("message",           Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.string,         0, this),
      PropertyDescriptor("actionLabel",       Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableString, 1, this),
      PropertyDescriptor("withDismissAction", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.boolean,        2, this),
      PropertyDescriptor("duration",          Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.nullableString, 3, this),
    ),
    arrayOf(
      DismissEventHandler("component1", Visibility.PUBLIC),
      DismissEventHandler("component2", Visibility.PUBLIC),
      DismissEventHandler("component3", Visibility.PUBLIC),
      DismissEventHandler("component4", Visibility.PUBLIC),
      DismissEventHandler("copy", Visibility.PUBLIC),
      DismissEventHandler("toString", Visibility.PUBLIC),
      DismissEventHandler("hashCode", Visibility.PUBLIC),
      DismissEventHandler("equals", Visibility.PUBLIC),
    ),
  )

  /**
   * Returns the field for the index, for example index 1 gives actionLabel, which may be null.
   * Index 4 or a negative index throws IndexOutOfBoundsException with the index as its message,
   * and an instance of another type fails the cast.
   */
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (instance as SnackbarShowOptions).message
      1 -> (instance as SnackbarShowOptions).actionLabel
      2 -> (instance as SnackbarShowOptions).withDismissAction
      3 -> (instance as SnackbarShowOptions).duration
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * A null or wrongly typed value for index 0 or 2 fails its non-null cast. Indices 1 and 3 accept
   * null to clear actionLabel or duration.
   */
  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (instance as SnackbarShowOptions).message = value as String
      1 -> (instance as SnackbarShowOptions).actionLabel = value as String?
      2 -> (instance as SnackbarShowOptions).withDismissAction = value as Boolean
      3 -> (instance as SnackbarShowOptions).duration = value as String?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }
}
