/*
 * Describes IconProps to the descriptor system by pairing index-based get and set methods with a
 * ClassDescriptor that lists the same six properties. Each PropertyDescriptor names this object as
 * its accessor, so callers that hold a descriptor reach an IconProps field by passing its index
 * back here. Every property is typed as a non-nullable MutableState around its value type. The
 * indexes in the descriptor and the branches of both when blocks must stay in step.
 */
package icon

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
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.icon.IconProps
import app.pipeline.MultiTaskHelper
import reflect.ImageSourceAccessor

internal object IconPropsDescriptor : PropertyAccessor {
  /**
   * Returns the MutableState stored under the given index. An index outside 0 to 5 throws
   * IndexOutOfBoundsException with the index as its message, and an obj that is not IconProps
   * fails the cast.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (obj as IconProps).source
      1 -> (obj as IconProps).tint
      2 -> (obj as IconProps).inheritTint
      3 -> (obj as IconProps).size
      4 -> (obj as IconProps).contentDescription
      5 -> (obj as IconProps).modifiers
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * Generic erasure means only MutableState itself is checked at runtime, so a state that holds a
   * different element type is stored without error and surfaces only when its value is read.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(obj: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (obj as IconProps).source = value as MutableState<ImageSource?>
      1 -> (obj as IconProps).tint = value as MutableState<android.graphics.Color?>
      2 -> (obj as IconProps).inheritTint = value as MutableState<kotlin.Boolean>
      3 -> (obj as IconProps).size = value as MutableState<kotlin.Int?>
      4 -> (obj as IconProps).contentDescription = value as MutableState<kotlin.String?>
      5 -> (obj as IconProps).modifiers = value as MutableState<kotlin.collections.List<kotlin.collections.Map<kotlin.String, kotlin.Any?>>>
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * JvmField exposes the descriptor to Java as a static field instead of through a getter.
   */
  @JvmField
  val descriptor: ClassDescriptor = ClassDescriptor(
    clazz = IconProps::class.java,
    supertypeDescriptors = arrayOf(MultiTaskHelper(ComposeHost::class.java, emptyMap())),
    properties = run {
      // All six properties share public visibility and an empty annotation set.
      val visibility = Visibility.PUBLIC
      val annotations = Annotations.empty
      // ImageSource is described as nullable and carries ImageSourceAccessor.descriptor, while
      // Color passes null for its descriptor.
      val propSourceTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.simple(ImageSource::class.java, true, ImageSourceAccessor.descriptor)))
      val propTintTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.simple(Color::class.java, true, null)))
      val propInheritTintTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.booleanType))
      val propSizeTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.intNullableType))
      val propContentDescriptionTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.stringNullableType))
      // The modifiers type nests three levels: MutableState of List of Map, whose keys are
      // non-null String and whose values are nullable Any.
      val propModifiersTy = TypeDescriptors.collection(MutableState::class.java, false, listOf(TypeDescriptors.collection(java.util.List::class.java, false, listOf(TypeDescriptors.collection(java.util.Map::class.java, false, listOf(TypeDescriptors.stringType, TypeDescriptors.simple(Any::class.java, true, null)))))))
      // The index given to each entry is the value passed to the get and set methods above, so
      // reordering this list without changing both when blocks would read or write the wrong
      // field.
      arrayOf(
        PropertyDescriptor(name = "source", visibility = visibility, annotations = annotations, type = propSourceTy, index = 0, accessor = IconPropsDescriptor),
        PropertyDescriptor(name = "tint", visibility = visibility, annotations = annotations, type = propTintTy, index = 1, accessor = IconPropsDescriptor),
        PropertyDescriptor(name = "inheritTint", visibility = visibility, annotations = annotations, type = propInheritTintTy, index = 2, accessor = IconPropsDescriptor),
        PropertyDescriptor(name = "size", visibility = visibility, annotations = annotations, type = propSizeTy, index = 3, accessor = IconPropsDescriptor),
        PropertyDescriptor(name = "contentDescription", visibility = visibility, annotations = annotations, type = propContentDescriptionTy, index = 4, accessor = IconPropsDescriptor),
        PropertyDescriptor(name = "modifiers", visibility = visibility, annotations = annotations, type = propModifiersTy, index = 5, accessor = IconPropsDescriptor),
      )
    },
    methods = arrayOf(
      DismissEventHandler("component1", Visibility.PUBLIC),
      DismissEventHandler("component2", Visibility.PUBLIC),
      DismissEventHandler("component3", Visibility.PUBLIC),
      DismissEventHandler("component4", Visibility.PUBLIC),
      DismissEventHandler("component5", Visibility.PUBLIC),
      DismissEventHandler("component6", Visibility.PUBLIC),
      DismissEventHandler("copy", Visibility.PUBLIC),
      DismissEventHandler("toString", Visibility.PUBLIC),
      DismissEventHandler("hashCode", Visibility.PUBLIC),
      DismissEventHandler("equals", Visibility.PUBLIC),
    ),
  )
}
