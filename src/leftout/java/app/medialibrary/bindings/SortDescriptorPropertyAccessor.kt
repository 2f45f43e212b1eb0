/*
 * Maps a SortDescriptor record's key and ascending properties to indices 0 and 1, and publishes a
 * ClassDescriptor describing them. Callers take an index from a PropertyDescriptor in the fields
 * array and pass it to the getter or setter, so all three must list key first and ascending
 * second. Unlike the other records, the two properties differ in type and nullability: key is a
 * non-null AssetField and ascending is a nullable Boolean.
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
import expo.modules.medialibrary.next.records.AssetField
import expo.modules.medialibrary.next.records.SortDescriptor
import metadata.AnnotationDescriptor

/**
 * Index-based property access and class descriptor for [SortDescriptor].
 */
class SortDescriptorPropertyAccessor: PropertyAccessor {

  /**
   * Gets property with the given index.
   *
   * @param instance The record instance from which read property.
   * @param index The index of the valid property.
   * @return The result of getter.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    // Indices other than 0 and 1 throw IndexOutOfBoundsException with the index as its message; a
    // non-SortDescriptor instance fails at the cast.
    return when(index) {
      0 -> (instance as SortDescriptor).key
      1 -> (instance as SortDescriptor).ascending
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
      // The cast to non-null AssetField makes a null key throw, which matches nullable = false in
      // its descriptor below.
      0 -> (instance as SortDescriptor).key = property as AssetField
      // ascending accepts Boolean?, so null is stored as is, while a value of any other type
      // throws ClassCastException.
      1 -> (instance as SortDescriptor).ascending = property as Boolean?
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  companion object {
    /**
     * Exposes classDescriptor as a static field on SortDescriptorPropertyAccessor for Java
     * callers.
     */
    @JvmField
    val classDescriptor = run {
      // A single stateless accessor is shared by both property descriptors, which pass it their
      // own index.
      val propertyAccessor =  SortDescriptorPropertyAccessor()
      // The key's type is built by TypeDescriptors.ofClass with nullable set to false and optional
      // left null, while ascending uses the shared booleanType. The events array starts with
      // toMediaStoreQueryString, followed by the same six method names used for the other records.
      ClassDescriptor(
          clazz = SortDescriptor::class.java,
          classAnnotations = arrayOf(
              AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
          ),
          fields = arrayOf(
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "key",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 0,
                  propertyType = TypeDescriptors.ofClass(
                      clazz = AssetField::class.java,
                      nullable = false,
                      optional = null
                  ),
                  explicitVisibility = Visibility.PUBLIC
              ),
              PropertyDescriptor(
                  accessor = propertyAccessor,
                  propertyName = "ascending",
                  annotations = arrayOf(
                      AnnotationDescriptor(Field::class.java, emptyMap())
                  ),
                  index = 1,
                  propertyType = TypeDescriptors.booleanType,
                  explicitVisibility = Visibility.PUBLIC
              )
          ),
          methods = arrayOf(
              DismissEventHandler(
                  handlerName = "toMediaStoreQueryString",
                  explicitVisibility = Visibility.PUBLIC
              ),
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
