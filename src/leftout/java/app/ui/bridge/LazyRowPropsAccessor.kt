/*
 * Describes LazyRowProps to the descriptor system and reads or replaces its four properties by
 * index. Each property is declared as a MutableState wrapping its real type. The nested
 * TypeDescriptors calls spell out every generic argument, down to the two sides of the Either and
 * the String-to-Any? maps inside modifiers. The indices 0 to 3 given to the PropertyDescriptors
 * are the numbers the get and set methods switch on, so adding or reordering a property means
 * changing all three places together.
 */
package app.ui.bridge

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
import expo.modules.kotlin.types.Either
import expo.modules.ui.ContentPadding
import expo.modules.ui.LazyRowProps
import expo.modules.ui.convertibles.HorizontalArrangementCustom
import expo.modules.ui.convertibles.HorizontalArrangementDefault
import expo.modules.ui.convertibles.VerticalAlignment
import kotlin.collections.b0_2
import kotlin.collections.t0_2
import metadata.AnnotationDescriptor

// Describes LazyRowProps and reads or writes its properties by index.
object LazyRowPropsAccessor : PropertyAccessor {
  /**
   * The boolean passed beside each class lines up with nullability in the setter casts: it is true
   * for the Either, VerticalAlignment, ContentPadding and Any arguments, which are nullable there,
   * and false for the MutableState, List and Map wrappers. Only contentPadding supplies a nested
   * descriptor, ContentPaddingDescriptor.descriptor; the other leaf types pass null, and strings
   * use the shared TypeDescriptors.string.
   */
  @JvmField
  val lazyRowPropsDescriptor = ClassDescriptor(
    nativeClass = LazyRowProps::class.java,
    annotations = arrayOf(AnnotationDescriptor(ComposeHost::class.java, t0_2.d())),
    properties = arrayOf(
      PropertyDescriptor(
        "horizontalArrangement",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.parameterized(
                Either::class.java,
                true,
                b0_2.k(
                  arrayOf<TypeDescriptor>(
                    TypeDescriptors.of(
                      HorizontalArrangementDefault::class.java,
                      false,
                      null
                    ),
                    TypeDescriptors.of(
                      HorizontalArrangementCustom::class.java,
                      false,
                      null
                    )
                  )
                )
              )
            )
          )
        ),
        0,
        this
      ),
      PropertyDescriptor(
        "verticalAlignment",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                VerticalAlignment::class.java,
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
        "contentPadding",
        Visibility.PUBLIC,
        Annotations.defaults,
        TypeDescriptors.parameterized(
          MutableState::class.java,
          false,
          b0_2.k(
            arrayOf<TypeDescriptor>(
              TypeDescriptors.of(
                ContentPadding::class.java,
                true,
                ContentPaddingDescriptor.descriptor
              )
            )
          )
        ),
        2,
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
        3,
        this
      )
    ),
    methods = arrayOf(
      DismissEventHandler("component1", visibility = Visibility.PUBLIC),
      DismissEventHandler("component2", visibility = Visibility.PUBLIC),
      DismissEventHandler("component3", visibility = Visibility.PUBLIC),
      DismissEventHandler("component4", visibility = Visibility.PUBLIC),
      DismissEventHandler("copy", visibility = Visibility.PUBLIC),
      DismissEventHandler("toString", visibility = Visibility.PUBLIC),
      DismissEventHandler("hashCode", visibility = Visibility.PUBLIC),
      DismissEventHandler("equals", visibility = Visibility.PUBLIC)
    )
  )

  /**
   * Returns the MutableState holder itself, not the value it holds, so a caller can read the
   * current value through it later; an index outside 0 to 3 throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as LazyRowProps).horizontalArrangement
      1 -> (instance as LazyRowProps).verticalAlignment
      2 -> (instance as LazyRowProps).contentPadding
      3 -> (instance as LazyRowProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * The casts check only that value is a MutableState, because its type argument is erased at
   * runtime. A holder of the wrong content type is accepted here and fails only when its value is
   * read as the declared type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // Setting replaces the whole holder rather than its value, so anything still holding the old
      // MutableState no longer sees changes made through the new one.
      0 -> (instance as LazyRowProps).horizontalArrangement =
        value as MutableState<Either<HorizontalArrangementDefault, HorizontalArrangementCustom>?>
      1 -> (instance as LazyRowProps).verticalAlignment = value as MutableState<VerticalAlignment?>
      2 -> (instance as LazyRowProps).contentPadding = value as MutableState<ContentPadding?>
      // A null value throws ClassCastException at every index, since each cast is to a non-null
      // MutableState.
      3 -> (instance as LazyRowProps).modifiers = value as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
