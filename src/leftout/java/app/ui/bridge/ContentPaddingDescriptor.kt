/*
 * Builds a ClassDescriptor for ContentPadding from four Int properties (start, top, end, bottom)
 * with indices 0 to 3, all served by one instance of this class. A caller reads or writes a
 * property by passing its index to the get or set method, which casts the instance and picks the
 * property. The indices in the descriptor and in both when blocks must match, or a read or write
 * reaches the wrong property.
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
import expo.modules.ui.ContentPadding
import metadata.AnnotationDescriptor

public class ContentPaddingDescriptor() : PropertyAccessor
{
  // Returns the property at the given index, boxed as Any?. An instance that is not a
  // ContentPadding fails the cast and throws.
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any?
  {
    // Only indices 0 to 3 are valid; index 4 throws IndexOutOfBoundsException with the message
    // "4".
    return when (propertyIndex)
    {
      0 -> (instance as ContentPadding).start
      1 -> (instance as ContentPadding).top
      2 -> (instance as ContentPadding).end
      3 -> (instance as ContentPadding).bottom
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // Writes value into the property at the given index, using the same index order as the getter.
  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?)
  {
    when (propertyIndex)
    {
      // The value must be a non-null Int; null or another type fails the cast and throws, so the
      // property keeps its old value.
      0 -> (instance as ContentPadding).start = value as Int
      1 -> (instance as ContentPadding).top = value as Int
      2 -> (instance as ContentPadding).end = value as Int
      3 -> (instance as ContentPadding).bottom = value as Int
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // The functions list names component1 to component4, copy, toString, hashCode and equals, all
  // public.
  public companion object
  {
    // Every property shares one accessor instance of this class.
    @JvmField
    public val descriptor: ClassDescriptor = ContentPaddingDescriptor().let { accessor ->
      ClassDescriptor(
        ContentPadding::class.java,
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
            TypeDescriptors.intType,
            0,
            accessor
          ),
          PropertyDescriptor(
            "top",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.intType,
            1,
            accessor
          ),
          PropertyDescriptor(
            "end",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.intType,
            2,
            accessor
          ),
          PropertyDescriptor(
            "bottom",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.intType,
            3,
            accessor
          )
        ),
        functions = arrayOf(
          DismissEventHandler(
            "component1",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "component2",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "component3",
            Visibility.PUBLIC
          ),
          DismissEventHandler(
            "component4",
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
