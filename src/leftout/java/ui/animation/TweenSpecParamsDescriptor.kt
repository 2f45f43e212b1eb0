/*
 * Describes TweenSpecParams as a ClassDescriptor: its record annotation, three Field-annotated
 * properties with their types, and its public method names. Each PropertyDescriptor carries an
 * index and the one shared accessor, and readers pass that index back to the get and set methods.
 * The order 0 durationMillis, 1 delayMillis, 2 easing must stay the same in both when blocks and
 * in the property list, or one property would read or write another's value.
 */
package ui.animation

import annotations.AnnotationDescriptor
import expo.modules.kotlin.records.Field
import expo.modules.ui.convertibles.EasingType
import expo.modules.ui.convertibles.TweenSpecParams
import functions.MethodDescriptor
import introspection.ClassDescriptor
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.TypeDescriptors
import introspection.Visibility
import records.RecordAnnotation

class TweenSpecParamsDescriptor : PropertyAccessor {
  /**
   * Casts the receiver to TweenSpecParams, so any other receiver throws ClassCastException; an
   * index outside 0 to 2 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(receiver: Any?, index: Int): Any? {
    return when (index) {
      0 -> (receiver as TweenSpecParams).durationMillis
      1 -> (receiver as TweenSpecParams).delayMillis
      2 -> (receiver as TweenSpecParams).easing
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Both durations are cast to non-null Int, so a null or a value of another type throws; only
   * easing accepts null, matching its EasingType? cast.
   */
  override fun `__pika$PropertySet`(receiver: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (receiver as TweenSpecParams).durationMillis = value as Int
      1 -> (receiver as TweenSpecParams).delayMillis = value as Int
      2 -> (receiver as TweenSpecParams).easing = value as EasingType?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // All properties share one accessor instance; the index selects the property.
    @JvmField
    val descriptor: ClassDescriptor = TweenSpecParamsDescriptor().let { accessor ->
      ClassDescriptor(
        TweenSpecParams::class.java,
        arrayOf(
          AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
        ),
        arrayOf(
          PropertyDescriptor(
            "durationMillis",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.INT,
            0,
            accessor
          ),
          PropertyDescriptor(
            "delayMillis",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.INT,
            1,
            accessor
          ),
          PropertyDescriptor(
            "easing",
            Visibility.PUBLIC,
            arrayOf(
              AnnotationDescriptor(Field::class.java, emptyMap())
            ),
            TypeDescriptors.of(EasingType::class.java, true, null),
            2,
            accessor
          )
        ),
        arrayOf(
          MethodDescriptor("toAnimationSpec", Visibility.PUBLIC),
          MethodDescriptor("component1", Visibility.PUBLIC),
          MethodDescriptor("component2", Visibility.PUBLIC),
          MethodDescriptor("component3", Visibility.PUBLIC),
          MethodDescriptor("copy", Visibility.PUBLIC),
          MethodDescriptor("toString", Visibility.PUBLIC),
          MethodDescriptor("hashCode", Visibility.PUBLIC),
          MethodDescriptor("equals", Visibility.PUBLIC)
        )
      )
    }
  }
}
