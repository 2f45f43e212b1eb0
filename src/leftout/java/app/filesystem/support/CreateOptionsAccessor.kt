/*
 * Gives descriptor-driven code index-based get and set access to the three Boolean flags of
 * CreateOptions. The companion descriptor pairs each flag's name, Boolean type and Field
 * annotation with the propertyIndex that the when branches switch on, so the order in the
 * descriptor, the getter and the setter must stay the same. The declared methods list names the
 * component, copy, toString, hashCode and equals members by name and public visibility only. Any
 * index other than 0, 1 or 2 throws IndexOutOfBoundsException carrying the index as its message.
 */
package app.filesystem.support

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.filesystem.CreateOptions
import expo.modules.kotlin.records.Field
import records.RecordAnnotation

// Index-based property access for CreateOptions: 0 = intermediates, 1 = overwrite, 2 = idempotent.
internal class CreateOptionsAccessor : PropertyAccessor {
  /**
   * Returns the Boolean boxed as Any, so callers must cast it back; for example, index 2 yields
   * the idempotent flag.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as CreateOptions).intermediates
    1 -> (instance as CreateOptions).overwrite
    2 -> (instance as CreateOptions).idempotent
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Each branch evaluates to Unit, so the whole when has type Unit while the else branch throws.
   */
  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) = when (index) {
    0 -> {
      val target = instance as CreateOptions
      // A null or non-Boolean value throws ClassCastException before the field changes, so a
      // failed set leaves the instance untouched.
      val typedValue = value as Boolean
      target.intermediates = typedValue
      Unit
    }
    1 -> {
      val target = instance as CreateOptions
      val typedValue = value as Boolean
      target.overwrite = typedValue
      Unit
    }
    2 -> {
      val target = instance as CreateOptions
      val typedValue = value as Boolean
      target.idempotent = typedValue
      Unit
    }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * The three PropertyDescriptor entries are built when the companion loads, each with a fresh
   * stateless accessor.
   */
  companion object {
    val descriptor = ClassDescriptor(
      CreateOptions::class.java,
      recordAnnotations = arrayOf(
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
      ),
      declaredProperties = arrayOf(
        PropertyDescriptor(
          name = "intermediates",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.booleanType,
          propertyIndex = 0,
          accessor = CreateOptionsAccessor()
        ),
        PropertyDescriptor(
          name = "overwrite",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.booleanType,
          propertyIndex = 1,
          accessor = CreateOptionsAccessor()
        ),
        PropertyDescriptor(
          name = "idempotent",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.booleanType,
          propertyIndex = 2,
          accessor = CreateOptionsAccessor()
        )
      ),
      declaredMethods = arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("component3", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)
      )
    )
  }
}
