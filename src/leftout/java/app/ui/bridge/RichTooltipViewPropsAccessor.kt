/*
 * Describes RichTooltipViewProps and gets or sets its five properties by index. Four of them are
 * colour slots, each a MutableState holding a nullable android.graphics.Color. The fifth,
 * modifiers, is a MutableState of a list of maps from String to Any?. The number passed to each
 * PropertyDescriptor, 0 to 4, is the branch the get and set methods match, so the descriptor order
 * and both when blocks have to change together.
 */
package app.ui.bridge

import android.graphics.Color
import androidx.compose.runtime.MutableState
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import descriptor.TypeDescriptor
import descriptor.Annotations
import app.events4.DismissEventHandler
import app.actions.ComposeHost
import expo.modules.ui.RichTooltipViewProps
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import metadata.AnnotationDescriptor

// Describes RichTooltipViewProps and reads or writes its properties by index.
object RichTooltipViewPropsAccessor : PropertyAccessor {
  @JvmField
  val richTooltipViewPropsDescriptor = ClassDescriptor(
    nativeClass = RichTooltipViewProps::class.java,
    annotations = arrayOf(AnnotationDescriptor(ComposeHost::class.java, t0_2.d())),
    properties = arrayOf(
      PropertyDescriptor(
        "containerColor",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                Color::class.java,
                true,
                null
              )
            )
          )
        ),
        0,
        this
      ),
      PropertyDescriptor(
        "contentColor",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                Color::class.java,
                true,
                null
              )
            )
          )
        ),
        1,
        this
      ),
      PropertyDescriptor(
        "titleContentColor",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                Color::class.java,
                true,
                null
              )
            )
          )
        ),
        2,
        this
      ),
      PropertyDescriptor(
        "actionContentColor",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                Color::class.java,
                true,
                null
              )
            )
          )
        ),
        3,
        this
      ),
      PropertyDescriptor(
        "modifiers",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.parameterized(
                java.util.List::class.java,
                false,
                b0_2.k(
                  arrayOf<TypeDescriptor>(
                    TypeDescriptors.parameterized(
                      java.util.Map::class.java,
                      false,
                      b0_2.k(
                        arrayOf<TypeDescriptor>(
                          TypeDescriptors.string,
                          TypeDescriptors.of(
                            Any::class.java,
                            true,
                            null
                          )
                        )
                      )
                    )
                  )
                )
              )
            )
          )
        ),
        4,
        this
      )
    ),
    methods = arrayOf(
      DismissEventHandler("component1", visibility = Visibility.PUBLIC),
      DismissEventHandler("component2", visibility = Visibility.PUBLIC),
      DismissEventHandler("component3", visibility = Visibility.PUBLIC),
      DismissEventHandler("component4", visibility = Visibility.PUBLIC),
      DismissEventHandler("component5", visibility = Visibility.PUBLIC),
      DismissEventHandler("copy", visibility = Visibility.PUBLIC),
      DismissEventHandler("toString", visibility = Visibility.PUBLIC),
      DismissEventHandler("hashCode", visibility = Visibility.PUBLIC),
      DismissEventHandler("equals", visibility = Visibility.PUBLIC)
    )
  )

  /**
   * Hands back the MutableState holder, not the Color inside it, so the holder is never null but
   * the value it holds may be; for example index 2 returns titleContentColor's holder. Index 5 or
   * above, or a negative index, throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as RichTooltipViewProps).containerColor
      1 -> (instance as RichTooltipViewProps).contentColor
      2 -> (instance as RichTooltipViewProps).titleContentColor
      3 -> (instance as RichTooltipViewProps).actionContentColor
      4 -> (instance as RichTooltipViewProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Generic arguments are erased, so only the MutableState class is checked at runtime, which is
   * why the unchecked-cast warning is suppressed. A holder of some other content type passes here
   * and fails only when its value is later read as Color.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // Each branch swaps in a new holder object, and code still referring to the previous holder
      // keeps the old one. Passing null or a non-MutableState throws ClassCastException and leaves
      // the property unchanged.
      0 -> (instance as RichTooltipViewProps).containerColor = value as MutableState<Color?>
      1 -> (instance as RichTooltipViewProps).contentColor = value as MutableState<Color?>
      2 -> (instance as RichTooltipViewProps).titleContentColor = value as MutableState<Color?>
      3 -> (instance as RichTooltipViewProps).actionContentColor = value as MutableState<Color?>
      // modifiers takes a holder of a non-null list, unlike the colour slots, whose contents may
      // be null.
      4 -> (instance as RichTooltipViewProps).modifiers = value as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
