/*
 * Exposes ToggleableParams to the descriptor runtime as a record of two public fields, value and
 * role, with index-based get and set that every property descriptor routes through this object.
 * Indices 0 and 1 in the descriptor must match the branches of both methods.
 */
package app.ui.bridge

import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.ui.SemanticRoleType
import expo.modules.ui.ToggleableParams
import app.events4.DismissEventHandler
import marker.RecordMarker
import reflection.AnnotationDescriptor

/** Record-style descriptor for [ToggleableParams]. */
object ToggleableParamsDescriptor : PropertyAccessor {
  /**
   * role's type descriptor is built from SemanticRoleType, and the setter below accepts null for
   * it. The last array names the public member functions with their visibility.
   */
  @JvmField
  val descriptor: ClassDescriptor = ClassDescriptor(
    ToggleableParams::class.java,
    arrayOf(AnnotationDescriptor(RecordMarker::class.java, emptyMap())),
    arrayOf(
      PropertyDescriptor("value", Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.boolean, 0, this),
      PropertyDescriptor("role",  Visibility.PUBLIC, arrayOf(AnnotationDescriptor(Field::class.java, emptyMap())), TypeDescriptors.of(SemanticRoleType::class.java, true, null), 1, this),
    ),
    arrayOf(
      DismissEventHandler("component1", Visibility.PUBLIC),
      DismissEventHandler("component2", Visibility.PUBLIC),
      DismissEventHandler("copy",       Visibility.PUBLIC),
      DismissEventHandler("toString",   Visibility.PUBLIC),
      DismissEventHandler("hashCode",   Visibility.PUBLIC),
      DismissEventHandler("equals",     Visibility.PUBLIC),
    ),
  )

  /**
   * Index 0 returns the Boolean value boxed as Any?, and index 1 returns role, possibly null. Any
   * other index throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (instance as ToggleableParams).value
      1 -> (instance as ToggleableParams).role
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * A null or non-Boolean value for index 0 fails its cast, while index 1 accepts null to clear
   * role.
   */
  override fun `__pika$PropertySet`(instance: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (instance as ToggleableParams).value = value as Boolean
      1 -> (instance as ToggleableParams).role = value as SemanticRoleType?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }
}
