/*
 * Maps a Shape record's width and height to indices 0 and 1 for numbered reads and writes, and
 * publishes a ClassDescriptor that gives those indices their names, Int types and Field
 * annotations. Callers look up a PropertyDescriptor and pass its index to the getter or setter, so
 * the two when blocks and the fields array must keep the same order.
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
import expo.modules.medialibrary.next.records.Shape
import metadata.AnnotationDescriptor

/**
 * Index-based property access and class descriptor for [Shape].
 */
class ShapePropertyAccessor: PropertyAccessor {

  /**
   * Gets property with the given index.
   *
   * @param instance The record instance from which read property.
   * @param index The index of the valid property.
   * @return The result of getter.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    // An index outside 0..1 throws IndexOutOfBoundsException carrying the index as its message,
    // and an instance that is not a Shape fails at the cast.
    return when(index) {
      0 -> (instance as Shape).width
      1 -> (instance as Shape).height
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
      // The cast is to non-null Int, so a null value throws rather than being stored, and a Long
      // or Double value also throws instead of being converted.
      0 -> (instance as Shape).width = property as Int
      1 -> (instance as Shape).height = property as Int
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    /**
     * Makes classDescriptor a static field on ShapePropertyAccessor for Java callers.
     */
    @JvmField
    val classDescriptor = run {
      // Both property descriptors share this stateless accessor and differ only in the index they
      // pass to it.
      val propertyAccessor =  ShapePropertyAccessor()
      // Both fields are declared with intType, which matches the Int casts in the setter; the
      // events array repeats the same six public method names used for Location.
      ClassDescriptor(
          clazz = Shape::class.java,
          classAnnotations = arrayOf(
              AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
          ),
          fields = arrayOf(
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "width",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 0,
                  propertyType = TypeDescriptors.intType,
                  explicitVisibility = Visibility.PUBLIC
              ),
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "height",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 1,
                  propertyType = TypeDescriptors.intType,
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
