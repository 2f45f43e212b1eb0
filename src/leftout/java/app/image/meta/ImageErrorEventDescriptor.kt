/*
 * Describes ImageErrorEvent to a descriptor-based property system. The companion builds the
 * ClassDescriptor once, listing the single String property error at index 0 and the public
 * function names. The class itself is the accessor that reads and writes that property by index.
 */
package app.image.meta

import app.actions.OnLinkActive
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.a_2
import expo.modules.ui.image.ImageErrorEvent

class ImageErrorEventDescriptor : PropertyAccessor {
  companion object {
    @JvmField val descriptor: ClassDescriptor

    init {
      val accessor = ImageErrorEventDescriptor()
      val publicVisibility = Visibility.PUBLIC
      val properties =
          arrayOf(
              PropertyDescriptor(
                  "error",
                  publicVisibility,
                  arrayOf(MultiTaskHelper(a_2::class.java, emptyMap())),
                  TypeDescriptors.STRING,
                  0,
                  accessor))
      // There is one componentN name per property, so a second property would need component2
      // here.
      val functions =
          arrayOf(
              DismissEventHandler(
                  "component1",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "copy",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "toString",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "hashCode",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "equals",
                  publicVisibility,
              ),
          )

      descriptor =
          ClassDescriptor(
              ImageErrorEvent::class.java,
              arrayOf(MultiTaskHelper(OnLinkActive::class.java, emptyMap())),
              properties,
              functions,
          )
    }
  }

  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      // Any other index throws IndexOutOfBoundsException with the index as its message, for
      // example "1".
      0 -> (instance as ImageErrorEvent).error
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // The cast is to non-null String, so a null value throws here instead of being stored.
      0 -> (instance as ImageErrorEvent).error = value as String
      else -> throw IndexOutOfBoundsException("$index")
    }
  }
}
