/*
 * Lets a descriptor-driven runtime inspect and fill ImageLoadOptions records. The ClassDescriptor
 * names the three fields and their type descriptors, and each field points back to one shared
 * accessor together with its index. Reads and writes then go through the by-index getter and
 * setter below. Adding a field means adding a descriptor entry plus matching branches with the
 * same new index.
 */
package image.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.image.records.ImageLoadOptions
import expo.modules.kotlin.records.Field
import kotlin.collections.t0_2
import meta.RecordAnnotation
import app.pipeline.MultiTaskHelper

/**
 * One stateless instance of this class acts as the mapper for all three ImageLoadOptions
 * properties.
 */
class ImageLoadOptionsDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, descriptorPropertyIndex: Int): Any? {
    // Index 0 maps to maxWidth, 1 to maxHeight and 2 to tintColor. An index of 3 or above, or a
    // negative one, throws IndexOutOfBoundsException.
    return when (descriptorPropertyIndex) {
      0 -> (target as ImageLoadOptions).maxWidth
      1 -> (target as ImageLoadOptions).maxHeight
      // tintColor is the only nullable field, so this branch can return null, while indexes 0 and
      // 1 always return a boxed Int.
      2 -> (target as ImageLoadOptions).tintColor
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(target: Any?, descriptorPropertyIndex: Int, value: Any?) {
    // A target that is not an ImageLoadOptions fails the cast and throws, whatever the index.
    when (descriptorPropertyIndex) {
      // A null, or a Long such as 100L, fails this non-null Int cast even when the number would
      // fit an Int.
      0 -> (target as ImageLoadOptions).maxWidth = value as Int
      1 -> (target as ImageLoadOptions).maxHeight = value as Int
      // Casting to Int? lets a null value clear tintColor. The same null passed at index 0 or 1
      // throws instead.
      2 -> (target as ImageLoadOptions).tintColor = value as Int?
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  /**
   * accessor must stay above descriptor: companion properties initialize in order, and the
   * descriptor reads accessor while it is being built.
   */
  companion object {
    // One accessor shared by all property descriptors
    private val accessor = ImageLoadOptionsDescriptor()

    /**
     * maxWidth and maxHeight use intType while tintColor uses nullableIntType, mirroring the casts
     * in the setter. The functions list names component1 to component3 because the record has
     * three fields.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      clazz = ImageLoadOptions::class.java,
      annotations = arrayOf(
        MultiTaskHelper(
          annotationClass = RecordAnnotation::class.java,
          annotations = t0_2.d()
        )
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "maxWidth",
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
          name = "maxHeight",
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
        ),
        PropertyDescriptor(
          name = "tintColor",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.nullableIntType,
          descriptorPropertyIndex = 2,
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
          jsDescriptionName = "component3",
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
