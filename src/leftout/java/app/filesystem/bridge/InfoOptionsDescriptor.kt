/*
 * Describes InfoOptionsLegacy through a ClassDescriptor whose only property, md5, is read and
 * written at index 0 through a shared accessor, and any other index throws
 * IndexOutOfBoundsException.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import expo.modules.filesystem.legacy.InfoOptionsLegacy
import expo.modules.kotlin.records.Field
import annotations.RecordAnnotation

public class InfoOptionsDescriptor : PropertyAccessor {
  // fieldIndex follows the property order in descriptor
  override fun `__pika$PropertyGet`(receiver: Any?, fieldIndex: Int): Any? = when (fieldIndex)
													    {
													        0 -> (receiver as InfoOptionsLegacy).md5
													        else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													    }

  override fun `__pika$PropertySet`(receiver: Any?, fieldIndex: Int, value: Any?) {
													 when (fieldIndex)
													 {
													     // md5 is a Boolean?, matching NULLABLE_BOOLEAN
													     // below, so null is accepted and stored, while a
													     // value that is not a Boolean fails the cast with
													     // ClassCastException.
													     0 -> (receiver as InfoOptionsLegacy).md5 = value as Boolean?
													     else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													 }
  }

  public companion object {
    @JvmField
    public val `descriptor`: ClassDescriptor = run {
      val accessor = InfoOptionsDescriptor()
      // The property sits in the second array, and the third names the public methods component1,
      // copy, toString, hashCode and equals, with one component per property.
      ClassDescriptor(InfoOptionsLegacy::class.java, arrayOf(
        
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
        ), arrayOf(
        
        PropertyDescriptor("md5", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.NULLABLE_BOOLEAN, 0, accessor),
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
