/*
 * Provides index-based get and set for WriteOptions so descriptor-driven code can fill or read its
 * encoding and append fields without naming them. The companion descriptor declares encoding at
 * index 0 as an EncodingType enum and append at index 1 as a Boolean, and these indices must match
 * the when branches below. Changing a field means updating the getter, the setter and its
 * PropertyDescriptor together. Indices other than 0 and 1 throw IndexOutOfBoundsException.
 */
package app.filesystem.support

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.filesystem.EncodingType
import expo.modules.filesystem.WriteOptions
import expo.modules.kotlin.records.Field
import records.RecordAnnotation

// Index-based property access for WriteOptions: 0 = encoding, 1 = append.
internal class WriteOptionsAccessor : PropertyAccessor {
  /**
   * Returns the stored value unconverted; index 0 gives the EncodingType constant itself.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as WriteOptions).encoding
    1 -> (instance as WriteOptions).append
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) = when (index) {
    0 -> {
      val target = instance as WriteOptions
      // The cast needs an EncodingType constant; a String holding the constant's name throws
      // ClassCastException.
      val typedValue = value as EncodingType
      target.encoding = typedValue
      Unit
    }
    1 -> {
      val target = instance as WriteOptions
      val typedValue = value as Boolean
      target.append = typedValue
      Unit
    }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  companion object {
    /**
     * The encoding type is built with enumType using false and null, alongside the plain Boolean
     * type for append.
     */
    val descriptor = ClassDescriptor(
      WriteOptions::class.java,
      recordAnnotations = arrayOf(
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
      ),
      declaredProperties = arrayOf(
        PropertyDescriptor(
          name = "encoding",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.enumType(EncodingType::class.java, false, null),
          propertyIndex = 0,
          accessor = WriteOptionsAccessor()
        ),
        PropertyDescriptor(
          name = "append",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.booleanType,
          propertyIndex = 1,
          accessor = WriteOptionsAccessor()
        )
      ),
      declaredMethods = arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)
      )
    )
  }
}
