/*
 * Describes FileSystemUploadOptions to a descriptor layer. The companion builds one
 * ClassDescriptor that lists the class's seven properties with their types, and each
 * PropertyDescriptor carries an index and a shared accessor. Reads and writes then go by number
 * through the two accessor methods, which cast the receiver and switch on that index. The index
 * given to each PropertyDescriptor must match the branch number in both when blocks, so adding,
 * removing or reordering a property means editing all three places together.
 */
package app.filesystem.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.pipeline.MultiTaskHelper
import app.events4.DismissEventHandler
import expo.modules.filesystem.legacy.FileSystemUploadOptions
import expo.modules.filesystem.legacy.FileSystemUploadType
import expo.modules.filesystem.legacy.HttpMethod
import expo.modules.filesystem.legacy.SessionType
import expo.modules.kotlin.records.Field
import annotations.RecordAnnotation

/**
 * Holds no state, so the single instance made in the companion serves every property of every
 * FileSystemUploadOptions.
 */
public class UploadOptionsDescriptor : PropertyAccessor {
  // fieldIndex follows the property order in descriptor
  override fun `__pika$PropertyGet`(receiver: Any?, fieldIndex: Int): Any? = when (fieldIndex)
													    {
													        // A receiver that is not a FileSystemUploadOptions
													        // fails this cast with ClassCastException. An index
													        // outside 0 to 6 never reaches a cast and instead
													        // throws IndexOutOfBoundsException, with the bad
													        // index as its message.
													        0 -> (receiver as FileSystemUploadOptions).headers
													        1 -> (receiver as FileSystemUploadOptions).httpMethod
													        2 -> (receiver as FileSystemUploadOptions).sessionType
													        3 -> (receiver as FileSystemUploadOptions).uploadType
													        4 -> (receiver as FileSystemUploadOptions).fieldName
													        // Index 5 is mimeType because its PropertyDescriptor
													        // below is built with 5, so a call with 5 returns
													        // this field, which may be null.
													        5 -> (receiver as FileSystemUploadOptions).mimeType
													        6 -> (receiver as FileSystemUploadOptions).parameters
													        else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													    }

  override fun `__pika$PropertySet`(receiver: Any?, fieldIndex: Int, value: Any?) {
													 when (fieldIndex)
													 {
													     // This cast checks only that value is a Map or null,
													     // because generic arguments are erased at run time,
													     // so a map with non-string entries is stored without
													     // complaint.
													     0 -> (receiver as FileSystemUploadOptions).headers = value as Map<String, String>?
													     1 -> (receiver as FileSystemUploadOptions).httpMethod = value as HttpMethod
													     // Unlike headers, the casts for indexes 1, 2 and 3
													     // have no question mark, so passing null fails the
													     // cast instead of clearing the field.
													     2 -> (receiver as FileSystemUploadOptions).sessionType = value as SessionType
													     3 -> (receiver as FileSystemUploadOptions).uploadType = value as FileSystemUploadType
													     4 -> (receiver as FileSystemUploadOptions).fieldName = value as String?
													     5 -> (receiver as FileSystemUploadOptions).mimeType = value as String?
													     6 -> (receiver as FileSystemUploadOptions).parameters = value as Map<String, String>?
													     else -> throw IndexOutOfBoundsException(fieldIndex.toString())
													 }
  }

  public companion object {
    @JvmField
    public val `descriptor`: ClassDescriptor = run {
      val accessor = UploadOptionsDescriptor()
      // The arrays passed here hold, in turn, the RecordAnnotation entry, the seven properties in
      // index order, and the names of the public methods component1 to component7, copy, toString,
      // hashCode and equals. The true or false flag given to parameterizedType and classType
      // matches the setter casts: headers and parameters pass true and accept null, while
      // httpMethod, sessionType and uploadType pass false and reject it.
      ClassDescriptor(FileSystemUploadOptions::class.java, arrayOf(
        
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap()),
        ), arrayOf(
        
        PropertyDescriptor("headers", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.parameterizedType(Map::class.java, true, listOf(
                            TypeDescriptors.STRING,
                            TypeDescriptors.STRING,
                            )), 0, accessor),
        
        PropertyDescriptor("httpMethod", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.classType(HttpMethod::class.java, false, null), 1, accessor),
        
        PropertyDescriptor("sessionType", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.classType(SessionType::class.java, false, null), 2, accessor),
        
        PropertyDescriptor("uploadType", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.classType(FileSystemUploadType::class.java, false, null), 3, accessor),
        
        PropertyDescriptor("fieldName", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.NULLABLE_STRING, 4, accessor),
        
        PropertyDescriptor("mimeType", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.NULLABLE_STRING, 5, accessor),
        
        PropertyDescriptor("parameters", Visibility.PUBLIC, arrayOf(
                    
                    MultiTaskHelper(Field::class.java, emptyMap()),
                    ), TypeDescriptors.parameterizedType(Map::class.java, true, listOf(
                            TypeDescriptors.STRING,
                            TypeDescriptors.STRING,
                            )), 6, accessor),
        ), arrayOf(
        
        DismissEventHandler("component1", Visibility.PUBLIC),
        
        DismissEventHandler("component2", Visibility.PUBLIC),
        
        DismissEventHandler("component3", Visibility.PUBLIC),
        
        DismissEventHandler("component4", Visibility.PUBLIC),
        
        DismissEventHandler("component5", Visibility.PUBLIC),
        
        DismissEventHandler("component6", Visibility.PUBLIC),
        
        DismissEventHandler("component7", Visibility.PUBLIC),
        
        DismissEventHandler("copy", Visibility.PUBLIC),
        
        DismissEventHandler("toString", Visibility.PUBLIC),
        
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        
        DismissEventHandler("equals", Visibility.PUBLIC),
        ))
    }
  }
}
