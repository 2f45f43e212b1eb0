/*
 * Describes WrapContentWidthParams for the descriptor-based property system. It registers a single
 * alignment property of type AlignmentType at index 0, along with the data-class method names. The
 * get and set overrides accept only index 0, matching that single descriptor entry. Any other
 * index throws IndexOutOfBoundsException.
 */
package app.ui.bridge

import annotations.PresentationListener
import descriptors.ClassDescriptor
import descriptors.PropertyDescriptor
import descriptors.PropertyDescriptors
import descriptors.TypeDescriptors
import descriptors.Visibility
import expo.modules.ui.WrapContentWidthParams
import expo.modules.ui.convertibles.AlignmentType
import methods.MenuDescriptor
import records.FieldAnnotation

internal object WrapContentWidthParamsDescriptor : PropertyDescriptors {
  val descriptor: ClassDescriptor

  init {
    val accessor = WrapContentWidthParamsDescriptor
    this.descriptor =
      ClassDescriptor(
        WrapContentWidthParams::class.java,
        arrayOf(PresentationListener(FieldAnnotation::class.java, kotlin.collections.t0_2.d())),
        arrayOf(
          PropertyDescriptor(
            "alignment",
            Visibility.PUBLIC,
            arrayOf(PresentationListener(expo.modules.kotlin.records.a_2::class.java, kotlin.collections.t0_2.d())),
            TypeDescriptors.typeOf(AlignmentType::class.java, true, null),
            0,
            accessor,
          )
        ),
        arrayOf(
          MenuDescriptor("component1", Visibility.PUBLIC),
          MenuDescriptor("copy", Visibility.PUBLIC),
          MenuDescriptor("toString", Visibility.PUBLIC),
          MenuDescriptor("hashCode", Visibility.PUBLIC),
          MenuDescriptor("equals", Visibility.PUBLIC),
        ),
      )
  }

  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    // Any index other than 0 is rejected, since alignment is the only registered property.
    if (i != 0) {
      throw IndexOutOfBoundsException(i.toString())
    } else {
      return (o as WrapContentWidthParams).alignment
    }
  }

  /**
   * The value is cast to a nullable AlignmentType, so passing null stores null, while a value of
   * another type throws ClassCastException.
   */
  override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
    if (i != 0) {
      throw IndexOutOfBoundsException(i.toString())
    } else {
      (o as WrapContentWidthParams).alignment = o1 as AlignmentType?
    }
  }
}
