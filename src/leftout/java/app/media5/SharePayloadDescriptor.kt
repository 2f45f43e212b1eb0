/*
 * Gives SharePayload a class descriptor with three public properties, value, shareType and
 * mimeType, each reached through one shared accessor by a numeric index. The get and set methods
 * switch on the same indexes 0, 1 and 2 that each PropertyDescriptor carries, so reordering or
 * adding a property means updating all three places together. The last array lists the names
 * component1 through component3, copy, toString, hashCode and equals as public entries.
 */
package app.media5

import expo.modules.kotlin.records.a_2
import expo.modules.sharing.SharePayload
import expo.modules.sharing.ShareType
import app.records.RecordAnnotation
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import app.reflect.ClassDescriptor
import app.reflect.PropertyAccessor
import app.reflect.PropertyDescriptor
import app.reflect.TypeDescriptors
import app.reflect.Visibility

class SharePayloadDescriptor : PropertyAccessor {

  /**
   * Index 0 is value, 1 is shareType and 2 is mimeType. Any other index throws
   * IndexOutOfBoundsException with the index as its message, and an instance that is not a
   * SharePayload fails the cast.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as SharePayload).value
    1 -> (instance as SharePayload).shareType
    2 -> (instance as SharePayload).mimeType
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * A null or wrongly typed arg fails its cast and throws before the field is assigned.
   */
  override fun `__pika$PropertySet`(instance: Any?, index: Int, arg: Any?) {
    when (index) {
      0 -> (instance as SharePayload).value = arg as String
      1 -> (instance as SharePayload).shareType = arg as ShareType
      2 -> (instance as SharePayload).mimeType = arg as String
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // One accessor instance is shared by all property descriptors.
    private val accessor = SharePayloadDescriptor()

    /**
     * The indexes 0, 1 and 2 passed below must match the branches of the get and set methods
     * above.
     */
    @JvmField
    val descriptor = ClassDescriptor(
      SharePayload::class.java,
      arrayOf(
        MultiTaskHelper(
          RecordAnnotation::class.java,
          emptyList()
        )
      ),
      arrayOf<PropertyDescriptor>(
        PropertyDescriptor(
          "value",
          Visibility.PUBLIC,
          arrayOf(
            MultiTaskHelper(
              a_2::class.java,
              emptyList()
            )
          ),
          TypeDescriptors.string,
          0,
          accessor
        ),
        PropertyDescriptor(
          "shareType",
          Visibility.PUBLIC,
          arrayOf(
            MultiTaskHelper(
              a_2::class.java,
              emptyList()
            )
          ),
          TypeDescriptors.of(
            ShareType::class.java,
            false,
            null
          ),
          1,
          accessor
        ),
        PropertyDescriptor(
          "mimeType",
          Visibility.PUBLIC,
          arrayOf(
            MultiTaskHelper(
              a_2::class.java,
              emptyList()
            )
          ),
          TypeDescriptors.string,
          2,
          accessor
        )
      ),
      arrayOf(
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
