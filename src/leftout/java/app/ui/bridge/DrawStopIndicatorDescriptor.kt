/*
 * Builds a ClassDescriptor for DrawStopIndicatorConfig from three properties: color at index 0,
 * strokeCap at 1 and stopSize at 2. One instance of this class serves all three. Unlike the other
 * records, it lists no functions.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.DescriptorDefaults
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.DrawStopIndicatorConfig
import metadata.AnnotationDescriptor

public class DrawStopIndicatorDescriptor() : PropertyAccessor
{
  // Casts instance to DrawStopIndicatorConfig, so any other type throws. Then it returns the
  // property that matches the index.
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any?
  {
    // Any index outside 0 to 2 throws IndexOutOfBoundsException, whose message is the index.
    return when (propertyIndex)
    {
      0 -> (instance as DrawStopIndicatorConfig).color
      1 -> (instance as DrawStopIndicatorConfig).strokeCap
      2 -> (instance as DrawStopIndicatorConfig).stopSize
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // Every property here is nullable, so passing null clears it. A non-null value of the wrong
  // type, such as an Int for stopSize, fails the cast and throws.
  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?)
  {
    when (propertyIndex)
    {
      0 -> (instance as DrawStopIndicatorConfig).color = value as Color?
      1 -> (instance as DrawStopIndicatorConfig).strokeCap = value as String?
      2 -> (instance as DrawStopIndicatorConfig).stopSize = value as Float?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  // Color is described with nullable = true and a null last argument, and stopSize with the
  // nullable float type.
  public companion object
  {
    // Every property shares one accessor instance of this class.
    @JvmField
    public val descriptor: ClassDescriptor = DrawStopIndicatorDescriptor().let { accessor ->
      ClassDescriptor(
        DrawStopIndicatorConfig::class.java,
        annotations = arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        properties = arrayOf(
          PropertyDescriptor(
            "color",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.typeOf(Color::class.java, nullable = true, null),
            0,
            accessor
          ),
          PropertyDescriptor(
            "strokeCap",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.typeOf(String::class.java, nullable = true, null),
            1,
            accessor
          ),
          PropertyDescriptor(
            "stopSize",
            Visibility.PUBLIC,
            annotations = arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.nullableFloatType,
            2,
            accessor
          )
        ),
        functions = DescriptorDefaults.noMethods
      )
    }
  }
}
