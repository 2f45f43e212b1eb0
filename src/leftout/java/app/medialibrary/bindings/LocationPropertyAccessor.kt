/*
 * Maps a Location record's two properties to fixed indices so callers can read and write them by
 * number, and publishes a ClassDescriptor that ties those same indices to names, types and
 * annotations. The getter, the setter and the descriptor list must agree, so index 0 is always
 * latitude and index 1 is always longitude in all three places.
 */
package app.medialibrary.bindings

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.kotlin.records.Field
import expo.modules.medialibrary.next.records.Location
import metadata.AnnotationDescriptor

/**
 * Index-based property access and class descriptor for [Location].
 */
class LocationPropertyAccessor: PropertyAccessor {

  /**
   * Gets property with the given index.
   *
   * @param instance The record instance from which read property.
   * @param index The index of the valid property.
   * @return The result of getter.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    // Any index other than 0 or 1 throws IndexOutOfBoundsException whose message is just the
    // index, so index 2 gives the message "2". A null or non-Location instance fails at the cast
    // before any property is read.
    return when(index) {
      0 -> (instance as Location).latitude
      1 -> (instance as Location).longitude
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  /**
   * Sets property with the given index.
   *
   * @param instance The record instance on which write property.
   * @param index The index of the valid property.
   * @param property The property value.
   */
  override fun `__pika$PropertySet`(
      instance: Any?,
      index: Int,
      property: Any?,
  ) {
    when(index) {
      // The value is cast to Double?, so null clears the field, while a boxed Int such as 5 throws
      // ClassCastException instead of being widened to 5.0.
      0 -> (instance as Location).latitude = property as Double?
      1 -> (instance as Location).longitude = property as Double?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    /**
     * Exposes classDescriptor as a static field on LocationPropertyAccessor, so Java callers can
     * read it without going through the companion.
     */
    @JvmField
    val classDescriptor = run {
      // One accessor instance serves both property descriptors, which tell it apart only by their
      // index; the class holds no fields, so one instance is enough.
      val propertyAccessor =  LocationPropertyAccessor()
      // Built once, when the companion is initialized. The events array lists public method names,
      // each wrapped in a DismissEventHandler, in the order given here.
      ClassDescriptor(
          clazz = Location::class.java,
          classAnnotations = arrayOf(
              AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
          ),
          fields = arrayOf(
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "latitude",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 0,
                  propertyType = TypeDescriptors.doubleType,
                  explicitVisibility = Visibility.PUBLIC
              ),
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "longitude",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 1,
                  propertyType = TypeDescriptors.doubleType,
                  explicitVisibility = Visibility.PUBLIC
              )
          ),
          methods = arrayOf(
              DismissEventHandler(
                  handlerName = "component1",
                  explicitVisibility = Visibility.PUBLIC
              ),
              DismissEventHandler(
                  handlerName = "component2",
                  explicitVisibility = Visibility.PUBLIC
              ),
              DismissEventHandler(
                  handlerName = "copy",
                  explicitVisibility = Visibility.PUBLIC
              ),
              DismissEventHandler(
                  handlerName = "toString",
                  explicitVisibility = Visibility.PUBLIC
              ),
              DismissEventHandler(
                  handlerName = "hashCode",
                  explicitVisibility = Visibility.PUBLIC
              ),
              DismissEventHandler(
                  handlerName = "equals",
                  explicitVisibility = Visibility.PUBLIC
              )
          )
      )
    }
  }
}
