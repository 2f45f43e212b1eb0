/*
 * Describes CardBorder to the descriptor system as a record with two Field-annotated properties,
 * width and color, and reads or writes them by index through one shared accessor. The
 * ClassDescriptor gives the two properties indexes 0 and 1, which the get and set methods below
 * rely on. It also lists component1, component2, copy, toString, hashCode and equals as
 * DismissEventHandler entries.
 */
package app.ui.bridge

import android.graphics.Color
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.annotations.AnnotationDescriptor
import app.events4.DismissEventHandler
import app.records.RecordAnnotation
import expo.modules.kotlin.records.Field
import expo.modules.ui.CardBorder

class CardBorderBinding: PropertyAccessor {
  companion object {
    // One accessor instance is shared by all property descriptors
    private val accessor = CardBorderBinding()

    /**
     * color's type descriptor sets the nullable flag to true, which agrees with the Color? cast in
     * the setter, while width uses the plain FLOAT descriptor.
     */
    @JvmField
    val descriptor = ClassDescriptor(
      CardBorder::class.java,
      classAnnotations = arrayOf(
        AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "width",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 0,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "color",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.classType(
            Color::class.java,
            true,
            null
          ),
          index = 1,
          accessor = accessor
        )
      ),
      functions = arrayOf(
        DismissEventHandler(
          name = "component1",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "component2",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "copy",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "toString",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "hashCode",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "equals",
          visibility = Visibility.PUBLIC
        )
      )
    )
  }

  /**
   * For example, index 0 returns width boxed as Float, while index 2 or any negative index throws
   * IndexOutOfBoundsException. An obj that is not a CardBorder fails the cast.
   */
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? = when(index) {
    0 -> (obj as CardBorder).width
    1 -> (obj as CardBorder).color
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    value: Any?
  ) {
    when(index) {
      // A null or non-Float value makes this cast throw before width changes, while color on the
      // next branch accepts null.
      0 -> (obj as CardBorder).width = value as Float
      1 -> (obj as CardBorder).color = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
