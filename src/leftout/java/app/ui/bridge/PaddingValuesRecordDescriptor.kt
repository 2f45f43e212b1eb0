/*
 * Builds a ClassDescriptor for PaddingValuesRecord from four nullable Float properties (start,
 * top, end, bottom) with indices 0 to 3, all served by one instance of this class. It follows the
 * same index-based get and set pattern as ContentPadding, but it holds Float values that may be
 * null instead of Int values. Its only listed function is toPaddingValues.
 */
package app.ui.bridge

import annotations.RecordAnnotation
import app.events4.DismissEventHandler
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.PaddingValuesRecord
import metadata.AnnotationDescriptor

public class PaddingValuesRecordDescriptor() : PropertyAccessor
{
  // Casts instance to PaddingValuesRecord and returns the property for the index. A property that
  // is not set comes back as null.
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any?
  {
    return when (propertyIndex)
    {
      // The order 0 start, 1 top, 2 end, 3 bottom matches the indices in the descriptor. Any other
      // index throws IndexOutOfBoundsException.
      0 -> (instance as PaddingValuesRecord).start
      1 -> (instance as PaddingValuesRecord).top
      2 -> (instance as PaddingValuesRecord).end
      3 -> (instance as PaddingValuesRecord).bottom
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // Writes a value at the given index. The index order must stay the same as in the getter and the
  // descriptor.
  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?)
  {
    when (propertyIndex)
    {
      // Null is accepted and clears the side. An Int or Double value fails the Float cast and
      // throws, and the property keeps its old value.
      0 -> (instance as PaddingValuesRecord).start = value as Float?
      1 -> (instance as PaddingValuesRecord).top = value as Float?
      2 -> (instance as PaddingValuesRecord).end = value as Float?
      3 -> (instance as PaddingValuesRecord).bottom = value as Float?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // Each property uses TypeDescriptors.nullableFloatType, in line with the Float? casts in the
  // setter.
  public companion object
  {
    // Every property shares one accessor instance of this class.
    @JvmField
    public val descriptor: ClassDescriptor = PaddingValuesRecordDescriptor().let { accessor ->
      ClassDescriptor(
        PaddingValuesRecord::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            "start",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.nullableFloatType,
            0,
            accessor
          ),
          PropertyDescriptor(
            "top",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.nullableFloatType,
            1,
            accessor
          ),
          PropertyDescriptor(
            "end",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.nullableFloatType,
            2,
            accessor
          ),
          PropertyDescriptor(
            "bottom",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.nullableFloatType,
            3,
            accessor
          )
        ),
        functions = arrayOf(
          DismissEventHandler(
            "toPaddingValues",
            Visibility.PUBLIC
          )
        )
      )
    }
  }
}
