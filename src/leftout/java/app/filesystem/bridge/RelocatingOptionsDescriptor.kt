/*
 * Describes RelocatingOptions, which has two String properties, from at index 0 and to at index 1,
 * read and written by index through a single shared accessor. The companion builds the
 * ClassDescriptor once. The index given to each PropertyDescriptor selects the matching branch in
 * both accessor methods, so those numbers must stay aligned.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import expo.modules.filesystem.legacy.RelocatingOptions
import expo.modules.kotlin.records.Field
import annotations.RecordAnnotation

public class RelocatingOptionsDescriptor : PropertyAccessor {
  // fieldIndex follows the property order in descriptor
  override fun `__pika$PropertyGet`(receiver: Any?, fieldIndex: Int): Any? = when (fieldIndex)
													    {
													        // With index 2 or a negative index, the call reaches
													        // else and throws IndexOutOfBoundsException. A
													        // receiver of another type throws ClassCastException
													        // instead.
													        0 -> (receiver as RelocatingOptions).from
													        1 -> (receiver as RelocatingOptions).to
													        else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													    }

  override fun `__pika$PropertySet`(receiver: Any?, fieldIndex: Int, value: Any?) {
													 when (fieldIndex)
													 {
													     // Both setters cast to a non-null String, matching
													     // TypeDescriptors.STRING, so null fails the cast. A
													     // set with index 1 and "b" writes only to, leaving
													     // from unchanged.
													     0 -> (receiver as RelocatingOptions).from = value as String
													     1 -> (receiver as RelocatingOptions).to = value as String
													     else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													 }
  }

  public companion object {
    @JvmField
    public val `descriptor`: ClassDescriptor = run {
      val accessor = RelocatingOptionsDescriptor()
      ClassDescriptor(RelocatingOptions::class.java, arrayOf(
        
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
        ), arrayOf(
        
        PropertyDescriptor("from", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.STRING, 0, accessor),
        
        PropertyDescriptor("to", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.STRING, 1, accessor),
        ), arrayOf(
        
        DismissEventHandler("component1", Visibility.PUBLIC),
        
        DismissEventHandler("component2", Visibility.PUBLIC),
        
        DismissEventHandler("copy", Visibility.PUBLIC),
        
        DismissEventHandler("toString", Visibility.PUBLIC),
        
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        
        DismissEventHandler("equals", Visibility.PUBLIC),
        ))
    }
  }
}
