/*
 * Describes ImageProps to a descriptor-based property system. The companion init builds one
 * ClassDescriptor listing seven properties, each typed as a MutableState around its value type,
 * plus the class's public function names. Each PropertyDescriptor carries an index and this class
 * as its accessor. __pika$PropertyGet and __pika$PropertySet switch on that index, so positions 0
 * to 6 must agree across the descriptor array and both when blocks.
 */
package app.image.meta

import android.graphics.Color
import androidx.compose.runtime.MutableState
import app.events4.DismissEventHandler
import app.graphics.ImageSourceConverter
import app.pipeline.MultiTaskHelper
import app.records.RecordMarker
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.convertibles.ContentAlignment
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.image.ImageContentScale
import expo.modules.ui.image.ImageProps

class ImagePropsDescriptor : PropertyAccessor {
  companion object {
    @JvmField val descriptor: ClassDescriptor

    init {
      // A single accessor instance is shared by all seven property descriptors.
      val accessor = ImagePropsDescriptor()
      val publicVisibility = Visibility.PUBLIC
      // Each property is a MutableState with one type argument. The true flag on ImageSource,
      // Color and Any lines up with the nullable types in the setter casts, while false marks
      // non-null ones such as ImageContentScale.
      val properties =
          arrayOf(
              PropertyDescriptor(
                  "source",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java,
                      false,
                      listOf(
                          TypeDescriptors.of(
                              ImageSource::class.java, true, ImageSourceConverter.DEFAULT))),
                  0,
                  accessor),
              PropertyDescriptor(
                  "contentScale",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java,
                      false,
                      listOf(TypeDescriptors.of(ImageContentScale::class.java, false, null))),
                  1,
                  accessor),
              PropertyDescriptor(
                  "alignment",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java,
                      false,
                      listOf(TypeDescriptors.of(ContentAlignment::class.java, false, null))),
                  2,
                  accessor),
              PropertyDescriptor(
                  "contentDescription",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java, false, listOf(TypeDescriptors.NULLABLE_STRING)),
                  3,
                  accessor),
              PropertyDescriptor(
                  "tint",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java,
                      false,
                      listOf(TypeDescriptors.of(Color::class.java, true, null))),
                  4,
                  accessor),
              PropertyDescriptor(
                  "alpha",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java, false, listOf(TypeDescriptors.FLOAT)),
                  5,
                  accessor),
              PropertyDescriptor(
                  "modifiers",
                  publicVisibility,
                  Annotations.DEFAULT,
                  TypeDescriptors.collection(
                      MutableState::class.java,
                      false,
                      listOf(
                          TypeDescriptors.collection(
                              List::class.java,
                              false,
                              listOf(
                                  TypeDescriptors.collection(
                                      Map::class.java,
                                      false,
                                      listOf(
                                          TypeDescriptors.STRING,
                                          TypeDescriptors.of(Any::class.java, true, null))))))),
                  6,
                  accessor))
      // Seven componentN names, one per property, are followed by copy, toString, hashCode and
      // equals; adding a property means adding a componentN entry.
      val functions =
          arrayOf(
              DismissEventHandler(
                  "component1",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component2",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component3",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component4",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component5",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component6",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "component7",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "copy",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "toString",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "hashCode",
                  publicVisibility,
              ),
              DismissEventHandler(
                  "equals",
                  publicVisibility,
              ),
          )

      // The class is tagged with RecordMarker, where the error event descriptor uses OnLinkActive.
      descriptor =
          ClassDescriptor(
              ImageProps::class.java,
              arrayOf(MultiTaskHelper(RecordMarker::class.java, emptyMap())),
              properties,
              functions,
          )
    }
  }

  /**
   * Returns the MutableState holder itself, not its current value; the index follows the order of
   * the descriptor array.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as ImageProps).source
      1 -> (instance as ImageProps).contentScale
      2 -> (instance as ImageProps).alignment
      3 -> (instance as ImageProps).contentDescription
      4 -> (instance as ImageProps).tint
      5 -> (instance as ImageProps).alpha
      6 -> (instance as ImageProps).modifiers
      else -> throw IndexOutOfBoundsException("$index")
    }
  }

  /**
   * The suppression is needed because casts to MutableState cannot check the type argument at
   * runtime. A holder of the wrong inner type passes here and fails only when its value is later
   * read as the declared type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    // Indices mirror the getter, from 0 for source through 6 for modifiers; anything else, such as
    // 7, throws IndexOutOfBoundsException with the message "7".
    when (index) {
      // Replaces the whole holder rather than writing its value, so code still holding the old
      // MutableState keeps seeing the old value.
      0 -> (instance as ImageProps).source = value as MutableState<ImageSource?>
      1 -> (instance as ImageProps).contentScale = value as MutableState<ImageContentScale>
      2 -> (instance as ImageProps).alignment = value as MutableState<ContentAlignment>
      3 -> (instance as ImageProps).contentDescription = value as MutableState<String?>
      4 -> (instance as ImageProps).tint = value as MutableState<Color?>
      5 -> (instance as ImageProps).alpha = value as MutableState<Float>
      6 -> (instance as ImageProps).modifiers = value as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException("$index")
    }
  }
}
