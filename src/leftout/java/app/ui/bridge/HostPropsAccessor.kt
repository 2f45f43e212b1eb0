/*
 * Provides indexed access to the seven HostProps fields, each of which is a Compose MutableState
 * holder. It also publishes a descriptor whose type entries describe both the holder and the value
 * type it wraps. Reads return the holder itself, so callers observe or change the current value
 * through it, while writes replace the holder. Indices 0 to 6 must stay aligned across both
 * methods and the property order listed in the descriptor.
 */
package app.ui.bridge

import app.actions.ComposeHost
import android.graphics.Color
import androidx.compose.runtime.MutableState
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.ui.ExpoColorScheme
import expo.modules.ui.ExpoLayoutDirection
import expo.modules.ui.HostProps
import app.pipeline.MultiTaskHelper

/**
 * Index-based property access for [HostProps], described by [descriptor].
 */
class HostPropsAccessor : PropertyAccessor {
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? {
    // The getter never unwraps the state: index 3, for example, returns the MutableState for
    // useViewportSizeMeasurement, not its Boolean.
    return when (index) {
      0 -> (obj as HostProps).colorScheme
      1 -> (obj as HostProps).seedColor
      2 -> (obj as HostProps).layoutDirection
      3 -> (obj as HostProps).useViewportSizeMeasurement
      4 -> (obj as HostProps).ignoreSafeAreaKeyboardInsets
      5 -> (obj as HostProps).matchContentsHorizontal
      6 -> (obj as HostProps).matchContentsVertical
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    v: Any?
  ) {
    when (index) {
      // Each setter swaps in a new MutableState object, and anything still holding the previous
      // holder does not see the new one. To change a value in place, write through the holder
      // returned by the getter instead.
      0 -> (obj as HostProps).colorScheme = v as MutableState<ExpoColorScheme?>
      // Only the raw MutableState class is checked here because the nullable Color argument is
      // erased. A state of another type therefore passes this cast and fails only when its value
      // is read as a Color.
      1 -> (obj as HostProps).seedColor = v as MutableState<Color?>
      2 -> (obj as HostProps).layoutDirection = v as MutableState<ExpoLayoutDirection>
      3 -> (obj as HostProps).useViewportSizeMeasurement = v as MutableState<Boolean>
      4 -> (obj as HostProps).ignoreSafeAreaKeyboardInsets = v as MutableState<Boolean>
      // The two matchContents states hold Boolean?, so null is a valid third value beside true and
      // false, matching nullableBooleanType in the descriptor.
      5 -> (obj as HostProps).matchContentsHorizontal = v as MutableState<Boolean?>
      6 -> (obj as HostProps).matchContentsVertical = v as MutableState<Boolean?>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    /**
     * The descriptor marks the colorScheme and seedColor values as nullable and layoutDirection as
     * non-null. The MutableState holders themselves are non-null in every entry.
     */
    @JvmField
    val descriptor: ClassDescriptor = HostPropsAccessor().let { accessor ->
      ClassDescriptor(
        HostProps::class.java,
        arrayOf(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
        arrayOf(
          PropertyDescriptor("colorScheme", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.typeOf(ExpoColorScheme::class.java, true, null))), 0, accessor),
          PropertyDescriptor("seedColor", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.typeOf(Color::class.java, true, null))), 1, accessor),
          PropertyDescriptor("layoutDirection", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.typeOf(ExpoLayoutDirection::class.java, false, null))), 2, accessor),
          PropertyDescriptor("useViewportSizeMeasurement", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.booleanType)), 3, accessor),
          PropertyDescriptor("ignoreSafeAreaKeyboardInsets", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.booleanType)), 4, accessor),
          PropertyDescriptor("matchContentsHorizontal", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.nullableBooleanType)), 5, accessor),
          PropertyDescriptor("matchContentsVertical", Visibility.PUBLIC, Annotations.empty, TypeDescriptors.collectionType(MutableState::class.java, false, listOf(TypeDescriptors.nullableBooleanType)), 6, accessor),
        ),
        arrayOf(
          DismissEventHandler("component1", Visibility.PUBLIC),
          DismissEventHandler("component2", Visibility.PUBLIC),
          DismissEventHandler("component3", Visibility.PUBLIC),
          DismissEventHandler("component4", Visibility.PUBLIC),
          DismissEventHandler("component5", Visibility.PUBLIC),
          DismissEventHandler("component6", Visibility.PUBLIC),
          DismissEventHandler("component7", Visibility.PUBLIC),
          DismissEventHandler("copy", Visibility.PUBLIC),
          DismissEventHandler("toString", Visibility.PUBLIC),
          DismissEventHandler("hashCode", Visibility.PUBLIC),
          DismissEventHandler("equals", Visibility.PUBLIC),
        )
      )
    }
  }
}
