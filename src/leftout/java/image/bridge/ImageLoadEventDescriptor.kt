/*
 * Describes the ImageLoadEvent record to a descriptor-driven runtime. A ClassDescriptor lists the
 * record's two fields with their types and indexes, and this PropertyAccessor reads and writes
 * those fields by index. To reach a field, the runtime takes a PropertyDescriptor, reads its
 * descriptorPropertyIndex and passes that number to the shared accessor. For that reason the index
 * in each descriptor, getter branch and setter branch must stay the same.
 */
package image.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.image.records.ImageLoadEvent
import expo.modules.image.records.ImageSource
import expo.modules.kotlin.records.Field
import kotlin.collections.t0_2
import meta.RecordAnnotation
import app.pipeline.MultiTaskHelper

/**
 * Holds no state of its own, so the single instance kept in the companion serves every property of
 * the record.
 */
class ImageLoadEventDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, descriptorPropertyIndex: Int): Any? {
    // Index 0 maps to cacheType and 1 to source, matching descriptorPropertyIndex below. Any other
    // number, such as 2, throws IndexOutOfBoundsException with that number as its message.
    return when (descriptorPropertyIndex) {
      // A null target, or a target of another class, fails this cast and throws before any field
      // is read.
      0 -> (target as ImageLoadEvent).cacheType
      1 -> (target as ImageLoadEvent).source
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(target: Any?, descriptorPropertyIndex: Int, value: Any?) {
    // value must already have the field's exact type. Because the casts are non-null, a null or a
    // non-String for cacheType throws instead of being stored.
    when (descriptorPropertyIndex) {
      0 -> (target as ImageLoadEvent).cacheType = value as String
      // source accepts only a non-null ImageSource, which agrees with isOptional = false in its
      // type descriptor below.
      1 -> (target as ImageLoadEvent).source = value as ImageSource
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  /**
   * accessor is declared before descriptor because companion initializers run in textual order. If
   * it came after, every PropertyDescriptor would capture a null mapper.
   */
  companion object {
    // One accessor shared by all property descriptors
    private val accessor = ImageLoadEventDescriptor()

    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      clazz = ImageLoadEvent::class.java,
      annotations = arrayOf(
        MultiTaskHelper(
          annotationClass = RecordAnnotation::class.java,
          annotations = t0_2.d()
        )
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "cacheType",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.stringType,
          descriptorPropertyIndex = 0,
          mapper = accessor
        ),
        PropertyDescriptor(
          name = "source",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.classType(
            clazz = ImageSource::class.java,
            isOptional = false,
            descriptor = ImageSourceDescriptor.descriptor
          ),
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
