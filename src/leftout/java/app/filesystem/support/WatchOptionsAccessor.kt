/*
 * Lets descriptor-driven code read and write WatchOptions fields by numeric index rather than by
 * name. The companion descriptor records each property's name, type, Field annotation and
 * propertyIndex, and those indices must match the when branches in both get and set. Adding or
 * reordering a property means changing both branches and the descriptor together. An index outside
 * 0..1 always ends in IndexOutOfBoundsException.
 */
package app.filesystem.support

import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.filesystem.WatchOptions
import expo.modules.kotlin.records.Field
import records.RecordAnnotation

// Index-based property access for WatchOptions: 0 = debounce, 1 = events.
internal class WatchOptionsAccessor : PropertyAccessor {
  /**
   * The instance is cast on every call, so a non-WatchOptions argument fails with
   * ClassCastException before any field is read.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as WatchOptions).debounce
    1 -> (instance as WatchOptions).events
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) = when (index) {
    0 -> {
      val target = instance as WatchOptions
      // A boxed Int is not a Long, so passing 500 as an Int throws ClassCastException; callers
      // must convert first.
      val typedValue = value as Long
      target.debounce = typedValue
      Unit
    }
    1 -> {
      val target = instance as WatchOptions
      // Null passes this cast, matching the nullable list type declared for index 1; element types
      // are not checked here.
      val typedValue = value as List<String>?
      target.events = typedValue
      Unit
    }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  companion object {
    /**
     * Each property gets its own accessor instance, and since accessors hold no state, any
     * instance serves any index.
     */
    val descriptor = ClassDescriptor(
      WatchOptions::class.java,
      recordAnnotations = arrayOf(
        MultiTaskHelper(RecordAnnotation::class.java, emptyMap())
      ),
      declaredProperties = arrayOf(
        PropertyDescriptor(
          name = "debounce",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.longType,
          propertyIndex = 0,
          accessor = WatchOptionsAccessor()
        ),
        PropertyDescriptor(
          name = "events",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            MultiTaskHelper(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.collectionType(List::class.java, true, listOf(TypeDescriptors.elementType)),
          propertyIndex = 1,
          accessor = WatchOptionsAccessor()
        )
      ),
      declaredMethods = arrayOf(
        DismissEventHandler("component1", Visibility.PUBLIC),
        DismissEventHandler("component2", Visibility.PUBLIC),
        DismissEventHandler("copy", Visibility.PUBLIC),
        DismissEventHandler("toString", Visibility.PUBLIC),
        DismissEventHandler("hashCode", Visibility.PUBLIC),
        DismissEventHandler("equals", Visibility.PUBLIC)
      )
    )
  }
}
