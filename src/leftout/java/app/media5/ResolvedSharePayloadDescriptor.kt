/*
 * Describes ResolvedSharePayload's eight properties as metadata and gives read and write access to
 * them by index. Each PropertyDescriptor carries a name, a type, a fixed index and this object as
 * its accessor, so a caller holding a descriptor reads or writes through `__pika$PropertyGet` and
 * `__pika$PropertySet` with that index. The indices in the descriptor and the branches of both
 * when blocks must stay in step: adding, removing or reordering a property means changing all
 * three places together.
 */
package app.media5

import annotations.AnnotationDescriptor
import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.sharing.ContentType
import expo.modules.sharing.ResolvedSharePayload
import expo.modules.sharing.ShareType

/**
 * Descriptor for [ResolvedSharePayload].
 *
 * Property indices used by the accessor methods follow the order of the properties below.
 */
object ResolvedSharePayloadDescriptor : PropertyAccessor {
  /**
   * Built once, when the object is first used. The boolean passed to enumType matches the casts in
   * the setter: ShareType is cast as non-null and ContentType as nullable. The nullable string and
   * long types line up the same way with the nullable fields from index 3 onward.
   */
  val descriptor = ClassDescriptor(
    ResolvedSharePayload::class.java,
    annotations = arrayOf(AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())),
    properties = arrayOf(
      PropertyDescriptor(
        name = "value",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.stringType,
        index = 0,
        accessor = this
      ),
      PropertyDescriptor(
        name = "shareType",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.enumType(ShareType::class.java, false, null),
        index = 1,
        accessor = this
      ),
      PropertyDescriptor(
        name = "mimeType",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.stringType,
        index = 2,
        accessor = this
      ),
      PropertyDescriptor(
        name = "contentUri",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.nullableStringType,
        index = 3,
        accessor = this
      ),
      PropertyDescriptor(
        name = "contentType",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.enumType(ContentType::class.java, true, null),
        index = 4,
        accessor = this
      ),
      PropertyDescriptor(
        name = "contentSize",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.nullableLongType,
        index = 5,
        accessor = this
      ),
      PropertyDescriptor(
        name = "contentMimeType",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.nullableStringType,
        index = 6,
        accessor = this
      ),
      PropertyDescriptor(
        name = "originalName",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())),
        type = TypeDescriptors.nullableStringType,
        index = 7,
        accessor = this
      )
    ),
    functions = arrayOf(
      DismissEventHandler("component1", Visibility.PUBLIC),
      DismissEventHandler("component2", Visibility.PUBLIC),
      DismissEventHandler("component3", Visibility.PUBLIC),
      DismissEventHandler("component4", Visibility.PUBLIC),
      DismissEventHandler("component5", Visibility.PUBLIC),
      DismissEventHandler("component6", Visibility.PUBLIC),
      DismissEventHandler("component7", Visibility.PUBLIC),
      DismissEventHandler("component8", Visibility.PUBLIC),
      DismissEventHandler("copy", Visibility.PUBLIC),
      DismissEventHandler("toString", Visibility.PUBLIC),
      DismissEventHandler("hashCode", Visibility.PUBLIC),
      DismissEventHandler("equals", Visibility.PUBLIC)
    )
  )

  /**
   * Casts o to ResolvedSharePayload and returns the property at the given index. An object of
   * another type fails at the cast, and an index outside 0..7 throws IndexOutOfBoundsException
   * with the index as its message. For example, index 4 returns contentType, which can be null,
   * while index 1 returns the non-null shareType.
   */
  override fun `__pika$PropertyGet`(o: Any?, index: Int): Any? = when (index) {
    0 -> (o as ResolvedSharePayload).value
    1 -> (o as ResolvedSharePayload).shareType
    2 -> (o as ResolvedSharePayload).mimeType
    3 -> (o as ResolvedSharePayload).contentUri
    4 -> (o as ResolvedSharePayload).contentType
    5 -> (o as ResolvedSharePayload).contentSize
    6 -> (o as ResolvedSharePayload).contentMimeType
    7 -> (o as ResolvedSharePayload).originalName
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Writes v into the property at index. The cast on v enforces the declared type, so a value of
   * the wrong type fails before anything is stored.
   */
  override fun `__pika$PropertySet`(o: Any?, index: Int, v: Any?) {
    when (index) {
      // Indices 0 to 2 cast to non-null types, so passing null for value, shareType or mimeType
      // fails at the cast instead of storing null.
      0 -> (o as ResolvedSharePayload).value = v as String
      1 -> (o as ResolvedSharePayload).shareType = v as ShareType
      2 -> (o as ResolvedSharePayload).mimeType = v as String
      // From here on the casts are to nullable types, so null is accepted and clears the field.
      3 -> (o as ResolvedSharePayload).contentUri = v as String?
      4 -> (o as ResolvedSharePayload).contentType = v as ContentType?
      5 -> (o as ResolvedSharePayload).contentSize = v as Long?
      6 -> (o as ResolvedSharePayload).contentMimeType = v as String?
      7 -> (o as ResolvedSharePayload).originalName = v as String?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
