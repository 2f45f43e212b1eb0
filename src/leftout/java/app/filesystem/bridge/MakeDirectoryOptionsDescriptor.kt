/*
 * Describes MakeDirectoryOptions, which has one property, intermediates, at index 0. Both accessor
 * methods cast the receiver and switch on the index. The companion passes one accessor instance to
 * the PropertyDescriptor, so index 0 routes back to the branches here.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import expo.modules.filesystem.legacy.MakeDirectoryOptions
import expo.modules.kotlin.records.Field
import annotations.RecordAnnotation

public class MakeDirectoryOptionsDescriptor : PropertyAccessor {
  // fieldIndex follows the property order in descriptor
  override fun `__pika$PropertyGet`(receiver: Any?, fieldIndex: Int): Any? = when (fieldIndex)
													    {
													        // Any index other than 0 throws
													        // IndexOutOfBoundsException, so a call with 1 fails
													        // with "1" as its message.
													        0 -> (receiver as MakeDirectoryOptions).intermediates
													        else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													    }

  override fun `__pika$PropertySet`(receiver: Any?, fieldIndex: Int, value: Any?) {
													 when (fieldIndex)
													 {
													     // The cast has no question mark, so a null value
													     // fails instead of being stored. This matches
													     // TypeDescriptors.BOOLEAN below rather than the
													     // nullable form that InfoOptionsLegacy uses for md5.
													     0 -> (receiver as MakeDirectoryOptions).intermediates = value as Boolean
													     else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													 }
  }

  public companion object {
    @JvmField
    public val `descriptor`: ClassDescriptor = run {
      val accessor = MakeDirectoryOptionsDescriptor()
      // The arrays passed here hold, in turn, the RecordAnnotation entry, the single property and
      // the names of five public methods.
      ClassDescriptor(MakeDirectoryOptions::class.java, arrayOf(
        
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
        ), arrayOf(
        
        PropertyDescriptor("intermediates", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.BOOLEAN, 0, accessor),
        ), arrayOf(
        
        DismissEventHandler("component1", Visibility.PUBLIC),
        
        DismissEventHandler("copy", Visibility.PUBLIC),
        
        DismissEventHandler("toString", Visibility.PUBLIC),
        
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        
        DismissEventHandler("equals", Visibility.PUBLIC),
        ))
    }
  }
}
