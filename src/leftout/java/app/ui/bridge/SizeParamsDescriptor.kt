/*
 * Describes SizeParams for a descriptor-based property system. The definition records the class
 * with its annotation, the width and height properties as int-typed entries at indices 0 and 1,
 * and the data-class methods by name. Reads and writes go through `__pika$PropertyGet` and
 * `__pika$PropertySet`, which switch on the same indices. The index given in each
 * PropertyDescriptor must therefore match a branch in those methods.
 */
package app.ui.bridge

import annotations.PresentationListener
import descriptors.ClassDescriptor
import descriptors.PropertyDescriptor
import descriptors.PropertyDescriptors
import descriptors.TypeDescriptors
import descriptors.Visibility
import expo.modules.ui.SizeParams
import methods.MenuDescriptor
import records.FieldAnnotation

internal object SizeParamsDescriptor : PropertyDescriptors {
  val definition: ClassDescriptor

  init {
    // The object itself is passed as the accessor argument of every PropertyDescriptor it builds.
    val accessor = SizeParamsDescriptor
    this.definition =
      ClassDescriptor(
        SizeParams::class.java,
        arrayOf(PresentationListener(FieldAnnotation::class.java, kotlin.collections.t0_2.d())),
        arrayOf(
          PropertyDescriptor(
            "width",
            Visibility.PUBLIC,
            arrayOf(PresentationListener(expo.modules.kotlin.records.a_2::class.java, kotlin.collections.t0_2.d())),
            TypeDescriptors.intType,
            0,
            accessor,
          ),
          PropertyDescriptor(
            "height",
            Visibility.PUBLIC,
            arrayOf(PresentationListener(expo.modules.kotlin.records.a_2::class.java, kotlin.collections.t0_2.d())),
            TypeDescriptors.intType,
            1,
            accessor,
          ),
        ),
        arrayOf(
          MenuDescriptor("component1", Visibility.PUBLIC),
          MenuDescriptor("component2", Visibility.PUBLIC),
          MenuDescriptor("copy", Visibility.PUBLIC),
          MenuDescriptor("toString", Visibility.PUBLIC),
          MenuDescriptor("hashCode", Visibility.PUBLIC),
          MenuDescriptor("equals", Visibility.PUBLIC),
        ),
      )
  }

  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    // Index 0 yields width and 1 yields height; any other index throws IndexOutOfBoundsException
    // carrying that index. The receiver is cast directly, so an object that is not a SizeParams
    // throws ClassCastException.
    return when (i) {
      0 -> (o as SizeParams).width
      1 -> (o as SizeParams).height
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
    when (i) {
      // The new value is cast to a non-null Int, so a null or non-integer value throws instead of
      // being stored.
      0 -> (o as SizeParams).width = o1 as Int
      1 -> (o as SizeParams).height = o1 as Int
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }
}
