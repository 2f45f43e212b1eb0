/*
 * Builds a ClassDescriptor for FillMaxHeightParams, whose single property is the Float fraction at
 * index 0. One instance of this class serves reads and writes, and public functions are listed by
 * name.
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
import expo.modules.ui.FillMaxHeightParams
import metadata.AnnotationDescriptor

public class FillMaxHeightDescriptor() : PropertyAccessor
{
  // Returns fraction when the index is 0. The instance must be a FillMaxHeightParams, or the cast
  // throws.
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any?
  {
    // Every index other than 0 throws IndexOutOfBoundsException; for example, 1 gives the message
    // "1".
    return when (propertyIndex)
    {
      0 -> (instance as FillMaxHeightParams).fraction
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?)
  {
    when (propertyIndex)
    {
      // fraction is a non-null Float, so null or a Double value fails the cast and throws. The
      // shown code does not check the range of the value.
      0 -> (instance as FillMaxHeightParams).fraction = value as Float
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // The functions are component1, copy, toString, hashCode and equals.
  public companion object
  {
    // Every property shares one accessor instance of this class.
    @JvmField
    public val descriptor: ClassDescriptor = FillMaxHeightDescriptor().let { accessor ->
      ClassDescriptor(
        FillMaxHeightParams::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            "fraction",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.floatType,
            0,
            accessor
          )
        ),
        functions = arrayOf(
          DismissEventHandler(
            "component1",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "copy",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "toString",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "hashCode",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "equals",
            Visibility.PUBLIC
          )
        )
      )
    }
  }
}
