/*
 * Gives a descriptor-driven runtime access to the ImageTransition record's single duration field.
 * The ClassDescriptor declares duration as an Int at index 0 and names the record's public
 * functions. The getter and setter below resolve that index to the field itself.
 */
package image.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.image.records.ImageTransition
import expo.modules.kotlin.records.Field
import kotlin.collections.t0_2
import meta.RecordAnnotation
import app.pipeline.MultiTaskHelper

/**
 * Serves as the mapper for the one ImageTransition property.
 */
class ImageTransitionDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, descriptorPropertyIndex: Int): Any? {
    // Only index 0, duration, exists. Index 1 or any other value throws IndexOutOfBoundsException
    // with that index as its message.
    return when (descriptorPropertyIndex) {
      0 -> (target as ImageTransition).duration
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  override fun `__pika$PropertySet`(target: Any?, descriptorPropertyIndex: Int, value: Any?) {
    // A target that is not an ImageTransition, or a null or non-Int value, fails its cast and
    // throws.
    when (descriptorPropertyIndex) {
      0 -> (target as ImageTransition).duration = value as Int
      else -> throw IndexOutOfBoundsException(descriptorPropertyIndex.toString())
    }
  }

  /**
   * With one property, the mapper is created inline rather than kept in a shared field, so there
   * is no initialization order to respect.
   */
  companion object {
    /**
     * duration uses intType, matching the non-null Int cast in the setter. The functions list
     * names component1, copy, toString, hashCode and equals because the record has one field.
     */
    @JvmField
    val descriptor: ClassDescriptor = ClassDescriptor(
      clazz = ImageTransition::class.java,
      annotations = arrayOf(
        MultiTaskHelper(
          annotationClass = RecordAnnotation::class.java,
          annotations = t0_2.d()
        )
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "duration",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(
              annotationClass = Field::class.java,
              annotations = t0_2.d()
            )
          ),
          type = TypeDescriptors.intType,
          descriptorPropertyIndex = 0,
          mapper = ImageTransitionDescriptor()
        )
      ),
      functions = arrayOf(
        DismissEventHandler(
          jsDescriptionName = "component1",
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
