/*
 * Gives generic code index-based read and write access to the nineteen properties of
 * TextFieldProps, and publishes a ClassDescriptor describing them that is marked at class level
 * with ComposeHost. Each PropertyDescriptor carries a name, a type description and an index, and
 * points at the single shared bridge instance. A caller resolves a name to its descriptor, then
 * calls the get or set method with that index. Record-typed properties such as shape, colors and
 * textSelectionColors carry the nested descriptor of their own type, so a caller can descend into
 * them with the same index scheme.
 */
package app.textfield.colors

import app.actions.ComposeHost
import app.events4.DismissEventHandler
import app.ui.bridge.ShapeBridge
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.ui.ShapeRecord
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.ui.textfield.TextFieldColorsRecord
import expo.modules.ui.textfield.TextFieldKeyboardOptionsRecord
import expo.modules.ui.textfield.TextFieldProps
import expo.modules.ui.textfield.TextFieldSelectionColorsRecord
import expo.modules.ui.textfield.TextFieldTextStyleRecord
import expo.modules.ui.textfield.TextFieldVariant
import meta.AnnotationDescriptor

// Index-based property access for TextFieldProps, paired with its class descriptor.
class TextFieldPropsBridge : PropertyAccessor {
  /**
   * Dispatches on the index assigned in the descriptor below, from 0 for value through 18 for
   * modifiers. An object that is not a TextFieldProps fails the cast, and any other index throws
   * IndexOutOfBoundsException carrying the index as its message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, property: Int): Any? = when (property) {
    // value and selection hold ObservableState objects, so a read returns the state holder itself
    // rather than a plain text or number.
    0 -> (obj as TextFieldProps).value
    1 -> (obj as TextFieldProps).selection
    2 -> (obj as TextFieldProps).maxLength
    3 -> (obj as TextFieldProps).autoFocus
    4 -> (obj as TextFieldProps).variant
    5 -> (obj as TextFieldProps).enabled
    6 -> (obj as TextFieldProps).readOnly
    7 -> (obj as TextFieldProps).isError
    8 -> (obj as TextFieldProps).singleLine
    9 -> (obj as TextFieldProps).maxLines
    10 -> (obj as TextFieldProps).minLines
    11 -> (obj as TextFieldProps).textStyle
    12 -> (obj as TextFieldProps).visualTransformation
    // The keyboardOptions descriptor below passes null as its nested descriptor. A caller walking
    // the descriptor tree therefore gets none for this record, unlike shape, colors and
    // textSelectionColors.
    13 -> (obj as TextFieldProps).keyboardOptions
    // shape, colors and textSelectionColors return nullable records whose nested descriptors are
    // attached below, so their fields can be reached through those descriptors' own accessors.
    14 -> (obj as TextFieldProps).shape
    15 -> (obj as TextFieldProps).colors
    16 -> (obj as TextFieldProps).textSelectionColors
    // onValueChangeSync is nullable, so callers must handle a null result.
    17 -> (obj as TextFieldProps).onValueChangeSync
    // modifiers is returned as stored; its descriptor describes it as a List of Map from String to
    // nullable Any.
    18 -> (obj as TextFieldProps).modifiers
    else -> throw IndexOutOfBoundsException(property.toString())
  }

  /**
   * The suppression covers the modifiers branch. Generic type arguments are erased at runtime, so
   * that cast only checks that the value is a List, and wrong element types surface later, where
   * the maps are read.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(obj: Any?, property: Int, value: Any?) {
    // The nullability of each cast follows its property. Int?, the record types, String? and
    // WorkletCallback? accept null, while ObservableState, TextFieldVariant, Boolean and the
    // modifiers list fail the cast on null, so callers must supply a real value for those.
    when (property) {
      // Assigns a whole ObservableState. A raw string or number fails the cast, so callers must
      // pass the state holder itself.
      0 -> (obj as TextFieldProps).value = value as ObservableState
      1 -> (obj as TextFieldProps).selection = value as ObservableState
      // maxLength accepts null, but a boxed Long or Double fails the cast, so numbers arriving in
      // a wider type must be converted to Int first.
      2 -> (obj as TextFieldProps).maxLength = value as Int?
      3 -> (obj as TextFieldProps).autoFocus = value as Boolean
      // variant must be a TextFieldVariant instance. A string naming the variant fails the cast,
      // so any conversion has to happen before this call.
      4 -> (obj as TextFieldProps).variant = value as TextFieldVariant
      // enabled through singleLine (indices 5 to 8) cast to non-null Boolean, so null is rejected
      // here, whereas the Boolean? field in the keyboard options record accepts it.
      5 -> (obj as TextFieldProps).enabled = value as Boolean
      6 -> (obj as TextFieldProps).readOnly = value as Boolean
      7 -> (obj as TextFieldProps).isError = value as Boolean
      8 -> (obj as TextFieldProps).singleLine = value as Boolean
      // maxLines and minLines take Int? the same way maxLength does, and this method does not
      // compare the two values with each other.
      9 -> (obj as TextFieldProps).maxLines = value as Int?
      10 -> (obj as TextFieldProps).minLines = value as Int?
      11 -> (obj as TextFieldProps).textStyle = value as TextFieldTextStyleRecord?
      12 -> (obj as TextFieldProps).visualTransformation = value as String?
      13 -> (obj as TextFieldProps).keyboardOptions = value as TextFieldKeyboardOptionsRecord?
      14 -> (obj as TextFieldProps).shape = value as ShapeRecord?
      15 -> (obj as TextFieldProps).colors = value as TextFieldColorsRecord?
      16 -> (obj as TextFieldProps).textSelectionColors = value as TextFieldSelectionColorsRecord?
      17 -> (obj as TextFieldProps).onValueChangeSync = value as WorkletCallback?
      18 -> (obj as TextFieldProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(property.toString())
    }
  }

  /**
   * Built once when the companion initializes, reading ShapeBridge.descriptor,
   * TextFieldColorsAccessor.descriptor and TextFieldSelectionColorsBridge.definition at that
   * moment. The boolean passed to each typeOf call matches whether the setter's cast accepts null:
   * false for value, true for textStyle. The functions list names component1 through component19,
   * one per property, plus copy, toString, hashCode and equals, carrying only name and visibility.
   */
  companion object {
    // All properties share a single accessor instance.
    @JvmField
    val descriptor: ClassDescriptor = TextFieldPropsBridge().let { accessor ->
      ClassDescriptor(
        kClass = TextFieldProps::class.java,
        runtimeAnnotations = arrayOf(AnnotationDescriptor(ComposeHost::class.java, emptyMap())),
        properties = arrayOf<PropertyDescriptor>(
          PropertyDescriptor(
            name = "value",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              ObservableState::class.java,
              false,
              null,
            ),
            property = 0,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "selection",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              ObservableState::class.java,
              false,
              null,
            ),
            property = 1,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "maxLength",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.INT,
            property = 2,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "autoFocus",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.BOOLEAN,
            property = 3,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "variant",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              TextFieldVariant::class.java,
              false,
              null,
            ),
            property = 4,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "enabled",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.BOOLEAN,
            property = 5,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "readOnly",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.BOOLEAN,
            property = 6,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "isError",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.BOOLEAN,
            property = 7,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "singleLine",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.BOOLEAN,
            property = 8,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "maxLines",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.INT,
            property = 9,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "minLines",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.INT,
            property = 10,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "textStyle",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              expo.modules.ui.textfield.TextFieldTextStyleRecord::class.java,
              true,
              null,
            ),
            property = 11,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "visualTransformation",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.NULLABLE_STRING,
            property = 12,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "keyboardOptions",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              TextFieldKeyboardOptionsRecord::class.java,
              true,
              null,
            ),
            property = 13,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "shape",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              ShapeRecord::class.java,
              true,
              ShapeBridge.descriptor,
            ),
            property = 14,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "colors",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              TextFieldColorsRecord::class.java,
              true,
              TextFieldColorsAccessor.descriptor,
            ),
            property = 15,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "textSelectionColors",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              TextFieldSelectionColorsRecord::class.java,
              true,
              TextFieldSelectionColorsBridge.definition,
            ),
            property = 16,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "onValueChangeSync",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.typeOf(
              WorkletCallback::class.java,
              true,
              null,
            ),
            property = 17,
            accessor = accessor,
          ),
          PropertyDescriptor(
            name = "modifiers",
            visibility = Visibility.PUBLIC,
            runtimeAnnotations = Annotations.EMPTY,
            valueType = TypeDescriptors.collectionOf(
              List::class.java,
              false,
              listOf(
                TypeDescriptors.collectionOf(
                  Map::class.java,
                  false,
                  listOf(
                    TypeDescriptors.STRING,
                    TypeDescriptors.typeOf(
                      Any::class.java,
                      true,
                      null,
                    )
                  )
                )
              )
            ),
            property = 18,
            accessor = accessor,
          ),
        ),
        functions = arrayOf<DismissEventHandler>(
          DismissEventHandler(
            name = "component1",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component2",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component3",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component4",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component5",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component6",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component7",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component8",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component9",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component10",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component11",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component12",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component13",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component14",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component15",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component16",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component17",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component18",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "component19",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "copy",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "toString",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "hashCode",
            visibility = Visibility.PUBLIC,
          ),
          DismissEventHandler(
            name = "equals",
            visibility = Visibility.PUBLIC,
          ),
        ),
      )
    }
  }
}
