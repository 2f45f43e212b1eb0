/*
 * Describes CheckedChangeEvent for the descriptor-based property system. It exposes its boolean
 * value at index 0 and uses the shared Annotations.defaultMethods in place of an explicit method
 * list. Reads and writes dispatch only on index 0, and every other index throws
 * IndexOutOfBoundsException.
 */
package app.ui.bridge

import annotations.PresentationListener
import descriptors.Annotations
import descriptors.ClassDescriptor
import descriptors.PropertyDescriptor
import descriptors.PropertyDescriptors
import descriptors.TypeDescriptors
import descriptors.Visibility
import expo.modules.ui.CheckedChangeEvent
import records.FieldAnnotation

internal object CheckedChangeEventDescriptor : PropertyDescriptors {
  val descriptor: ClassDescriptor

  init {
    val accessor = CheckedChangeEventDescriptor
    this.descriptor =
      ClassDescriptor(
        CheckedChangeEvent::class.java,
        arrayOf(PresentationListener(FieldAnnotation::class.java, kotlin.collections.t0_2.d())),
        arrayOf(
          PropertyDescriptor(
            "value",
            Visibility.PUBLIC,
            arrayOf(PresentationListener(expo.modules.kotlin.records.a_2::class.java, kotlin.collections.t0_2.d())),
            TypeDescriptors.booleanType,
            0,
            accessor,
          )
        ),
        Annotations.defaultMethods,
      )
  }

  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    if (i != 0) {
      throw IndexOutOfBoundsException(i.toString())
    } else {
      return (o as CheckedChangeEvent).value
    }
  }

  /**
   * The setter casts to a non-null Boolean, so a null or non-boolean value throws rather than
   * clearing the flag.
   */
  override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
    if (i != 0) {
      throw IndexOutOfBoundsException(i.toString())
    } else {
      (o as CheckedChangeEvent).value = o1 as Boolean
    }
  }
}
