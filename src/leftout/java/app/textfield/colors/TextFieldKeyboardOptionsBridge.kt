/*
 * Lets generic code read and write the four fields of TextFieldKeyboardOptionsRecord by integer
 * index instead of by name, and publishes a ClassDescriptor that ties each field's name, type and
 * annotation to that index. A caller looks up a PropertyDescriptor, then passes the record and the
 * descriptor's property number to the get or set method of the shared accessor. The numbers in the
 * descriptor and the branches of both when blocks must stay in step, because nothing here checks
 * them against each other.
 */
package app.textfield.colors

import app.events4.DismissEventHandler
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.textfield.TextFieldKeyboardOptionsRecord
import meta.AnnotationDescriptor
import records.RecordAnnotation

// Index-based property access for TextFieldKeyboardOptionsRecord, paired with its class descriptor.
class TextFieldKeyboardOptionsBridge : PropertyAccessor {
  /**
   * Casts obj on every branch, so an object of another type fails with a cast error rather than
   * returning null. For example, index 2 returns keyboardType, while index 4 or -1 throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, property: Int): Any? = when (property) {
    0 -> (obj as TextFieldKeyboardOptionsRecord).capitalization
    1 -> (obj as TextFieldKeyboardOptionsRecord).autoCorrectEnabled
    2 -> (obj as TextFieldKeyboardOptionsRecord).keyboardType
    3 -> (obj as TextFieldKeyboardOptionsRecord).imeAction
    else -> throw IndexOutOfBoundsException(property.toString())
  }

  override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
    when (property) {
      // Each cast admits null, matching the nullable type descriptors, so assigning null clears a
      // field. A value of the wrong type, such as an Int for index 0, fails the cast before the
      // field is touched.
      0 -> (obj as TextFieldKeyboardOptionsRecord).capitalization = value as String?
      1 -> (obj as TextFieldKeyboardOptionsRecord).autoCorrectEnabled = value as Boolean?
      2 -> (obj as TextFieldKeyboardOptionsRecord).keyboardType = value as String?
      3 -> (obj as TextFieldKeyboardOptionsRecord).imeAction = value as String?
      else -> throw IndexOutOfBoundsException(property.toString())
    }
  }

  /**
   * Built once when the companion is initialized. The let creates one bridge instance and hands it
   * to every PropertyDescriptor. The functions array lists the record's component, copy, toString,
   * hashCode and equals members by name and visibility only, with no accessor attached.
   */
  companion object {
    // All properties share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = TextFieldKeyboardOptionsBridge().let { accessor ->
      ClassDescriptor(
        kClass = TextFieldKeyboardOptionsRecord::class.java,
        runtimeAnnotations = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
        properties = arrayOf<PropertyDescriptor>(
          PropertyDescriptor(
            name = "capitalization",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
            valueType = TypeDescriptors.NULLABLE_STRING,
            property = 0,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "autoCorrectEnabled",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
            valueType = TypeDescriptors.NULLABLE_BOOLEAN,
            property = 1,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "keyboardType",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
            valueType = TypeDescriptors.NULLABLE_STRING,
            property = 2,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "imeAction",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
            valueType = TypeDescriptors.NULLABLE_STRING,
            property = 3,
            accessor = accessor,
          ),
        ),
        functions = arrayOf<DismissEventHandler>(
          DismissEventHandler(
            name = "component1",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component2",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component3",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component4",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "copy",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "toString",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "hashCode",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "equals",
            visibility = Visibility.PUBLIC,
          ),
        ),
      )
    }
  }
}
