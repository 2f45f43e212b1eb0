/*
 * Describes ReadingOptions, which has three properties, encoding, position and length, reached
 * through index 0 to 2 by the accessor below. The companion builds the ClassDescriptor once and
 * hands one accessor instance to every PropertyDescriptor, so the descriptor layer reads or writes
 * a field by passing the object and the property's index. The indexes in the descriptor and in
 * both when blocks must stay in step. Swapping position and length in only one place would
 * silently write each value into the other field.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import expo.modules.filesystem.legacy.EncodingType
import expo.modules.filesystem.legacy.ReadingOptions
import expo.modules.kotlin.records.Field
import annotations.RecordAnnotation

public class ReadingOptionsDescriptor : PropertyAccessor {
  // fieldIndex follows the property order in descriptor
  override fun `__pika$PropertyGet`(receiver: Any?, fieldIndex: Int): Any? = when (fieldIndex)
													    {
													        0 -> (receiver as ReadingOptions).encoding
													        1 -> (receiver as ReadingOptions).position
													        2 -> (receiver as ReadingOptions).length
													        else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													    }

  override fun `__pika$PropertySet`(receiver: Any?, fieldIndex: Int, value: Any?) {
													 when (fieldIndex)
													 {
													     // encoding is cast without a question mark, so it
													     // must be a non-null EncodingType. position and
													     // length take Int? and accept null, which matches
													     // NULLABLE_INT below.
													     0 -> (receiver as ReadingOptions).encoding = value as EncodingType
													     // A boxed Long or Double fails this cast with
													     // ClassCastException, so only an Int or null is
													     // accepted.
													     1 -> (receiver as ReadingOptions).position = value as Int?
													     2 -> (receiver as ReadingOptions).length = value as Int?
													     else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													 }
  }

  public companion object {
    @JvmField
    public val `descriptor`: ClassDescriptor = run {
      val accessor = ReadingOptionsDescriptor()
      // The third array names component1 to component3, one per property, plus copy, toString,
      // hashCode and equals.
      ClassDescriptor(ReadingOptions::class.java, arrayOf(
        
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
        ), arrayOf(
        
        PropertyDescriptor("encoding", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.classType(EncodingType::class.java, false, null), 0, accessor),
        
        PropertyDescriptor("position", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.NULLABLE_INT, 1, accessor),
        
        PropertyDescriptor("length", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.NULLABLE_INT, 2, accessor),
        ), arrayOf(
        
        DismissEventHandler("component1", Visibility.PUBLIC),
        
        DismissEventHandler("component2", Visibility.PUBLIC),
        
        DismissEventHandler("component3", Visibility.PUBLIC),
        
        DismissEventHandler("copy", Visibility.PUBLIC),
        
        DismissEventHandler("toString", Visibility.PUBLIC),
        
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        
        DismissEventHandler("equals", Visibility.PUBLIC),
        ))
    }
  }
}
