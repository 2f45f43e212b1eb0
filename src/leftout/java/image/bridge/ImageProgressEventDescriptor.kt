/*
 * Exposes the ImageProgressEvent record's loaded and total fields to a descriptor-driven runtime.
 * The ClassDescriptor tells the runtime which fields exist and their types, and gives each one an
 * index. The accessor below then turns that index into a direct field read or write. Both sides
 * share one numbering, 0 for loaded and 1 for total, which must not drift apart.
 */
package image.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.image.records.ImageProgressEvent
import expo.modules.kotlin.records.Field
import kotlin.collections.t0_2
import meta.RecordAnnotation
import app.pipeline.MultiTaskHelper

/**
 * The companion shares one stateless instance of this accessor across both property descriptors.
 */
class ImageProgressEventDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, descriptorPropertyIndex: Int): Any? {
    // Index 0 returns loaded and 1 returns total, each boxed as an Int. Any other index throws
    // IndexOutOfBoundsException carrying that index.
    return when (descriptorPropertyIndex) {
      0 -> (target as ImageProgressEvent).loaded
      1 -> (target as ImageProgressEvent).total
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(target: Any?, descriptorPropertyIndex: Int, value: Any?) {
    // Each write stores one field alone, with no check of loaded against total.
    when (descriptorPropertyIndex) {
      // The non-null Int cast rejects null and other numeric types, so passing 5L here throws
      // rather than storing 5.
      0 -> (target as ImageProgressEvent).loaded = value as Int
      1 -> (target as ImageProgressEvent).total = value as Int
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  /**
   * accessor is declared first so it is already set when descriptor's initializer passes it as
   * mapper.
   */
  companion object {
    // One accessor shared by all property descriptors
    private val accessor = ImageProgressEventDescriptor()

    /**
     * Both fields use intType, and the functions list names the record's component1, component2,
     * copy, toString, hashCode and equals as public.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      clazz = ImageProgressEvent::class.java,
      annotations = arrayOf(
        MultiTaskHelper(
          annotationClass = RecordAnnotation::class.java,
          annotations = t0_2.d()
        )
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "loaded",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.intType,
          descriptorPropertyIndex = 0,
          mapper = accessor
        ),
        PropertyDescriptor(
          name = "total",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.intType,
          descriptorPropertyIndex = 1,
          mapper = accessor
        )
      ),
      functions = arrayOf(
        DismissEventHandler(
          jsDescriptionName = "component1",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "component2",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "copy",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "toString",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "hashCode",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "equals",
          visibility = Visibility.PUBLIC
        )
      )
    )
  }
}
