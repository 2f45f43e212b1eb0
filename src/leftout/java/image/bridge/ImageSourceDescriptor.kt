/*
 * Describes the ImageSource record, its five fields and their types, to a descriptor-driven
 * runtime. A shared PropertyAccessor reads and writes those fields by the index each
 * PropertyDescriptor carries. ImageLoadEventDescriptor embeds this ClassDescriptor as the type of
 * its source field, so the runtime can walk from an event into its image source. The getter
 * branches, setter branches and descriptorPropertyIndex values must all keep the same numbering,
 * from 0 for url to 4 for isAnimated.
 */
package image.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.image.records.ImageSource
import expo.modules.kotlin.records.Field
import kotlin.collections.t0_2
import meta.RecordAnnotation
import app.pipeline.MultiTaskHelper

/**
 * This holds no state; the companion keeps one instance and hands it to all five property
 * descriptors.
 */
class ImageSourceDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, descriptorPropertyIndex: Int): Any? {
    // Indexes run 0 url, 1 width, 2 height, 3 mediaType, 4 isAnimated. An index of 5 throws
    // IndexOutOfBoundsException with "5" as its message.
    return when (descriptorPropertyIndex) {
      0 -> (target as ImageSource).url
      1 -> (target as ImageSource).width
      2 -> (target as ImageSource).height
      // mediaType is the only nullable field, so this branch is the one that can return null.
      3 -> (target as ImageSource).mediaType
      // isAnimated comes back as a boxed Boolean, which matches booleanType in the descriptor.
      4 -> (target as ImageSource).isAnimated
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(target: Any?, descriptorPropertyIndex: Int, value: Any?) {
    // The target cast runs inside every branch, so an object that is not an ImageSource throws
    // only after a valid index is matched. An invalid index throws IndexOutOfBoundsException
    // first.
    when (descriptorPropertyIndex) {
      // url requires a non-null String, so a null value throws instead of clearing it.
      0 -> (target as ImageSource).url = value as String
      // width and height take only an Int. A null, or a Double such as 1.0, fails the cast.
      1 -> (target as ImageSource).width = value as Int
      2 -> (target as ImageSource).height = value as Int
      // Casting to String? accepts null, so mediaType can be cleared. isAnimated on the next
      // branch requires a non-null Boolean.
      3 -> (target as ImageSource).mediaType = value as String?
      4 -> (target as ImageSource).isAnimated = value as Boolean
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  /**
   * accessor precedes descriptor because companion initializers run top to bottom, and the
   * descriptor needs a non-null mapper.
   */
  companion object {
    // One accessor shared by all property descriptors
    private val accessor = ImageSourceDescriptor()

    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      clazz = ImageSource::class.java,
      annotations = arrayOf(
        MultiTaskHelper(
          annotationClass = RecordAnnotation::class.java,
          annotations = t0_2.d()
        )
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "url",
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
          name = "width",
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
          name = "height",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.intType,
          descriptorPropertyIndex = 2,
          mapper = accessor
        ),
        PropertyDescriptor(
          name = "mediaType",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.nullableStringType,
          descriptorPropertyIndex = 3,
          mapper = accessor
        ),
        PropertyDescriptor(
          name = "isAnimated",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.booleanType,
          descriptorPropertyIndex = 4,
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
          jsDescriptionName = "component4",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          jsDescriptionName = "component5",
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
