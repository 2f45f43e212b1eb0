/*
 * Describes SwitchProps to the same descriptor system and reads or writes its four properties by
 * index. The ClassDescriptor carries ComposePropsAnnotation. Unlike the record bindings, its
 * properties carry Annotations.EMPTY rather than a Field annotation. Every PropertyDescriptor
 * shares one accessor, whose get and set methods cast the target object and branch on the
 * descriptor's index. The colors property carries SwitchColorsBinding.descriptor as its nested
 * descriptor instead of null.
 */
package app.ui.bridge

import app.actions.ComposePropsAnnotation
import app.annotations.AnnotationDescriptor
import descriptor.Annotations
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import app.events4.DismissEventHandler
import expo.modules.ui.SwitchColors
import expo.modules.ui.SwitchProps

class SwitchPropsBinding: PropertyAccessor {
  companion object {
    // One accessor instance is shared by all property descriptors
    private val accessor = SwitchPropsBinding()

    /**
     * Indexes 0 to 3 here must match the branches in __pika$PropertyGet and __pika$PropertySet.
     * modifiers is described as a non-null MutableList of non-null MutableMap from String to
     * nullable Any, and the functions array names component1 to component4, copy, toString,
     * hashCode and equals as DismissEventHandler entries.
     */
    @JvmField
    val descriptor = ClassDescriptor(
      SwitchProps::class.java,
      classAnnotations = arrayOf(
        AnnotationDescriptor(ComposePropsAnnotation::class.java, emptyMap())
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "value",
          visibility = Visibility.PUBLIC,
          annotations = Annotations.EMPTY,
          type = TypeDescriptors.BOOLEAN,
          index = 0,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "enabled",
          visibility = Visibility.PUBLIC,
          annotations = Annotations.EMPTY,
          type = TypeDescriptors.BOOLEAN,
          index = 1,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "colors",
          visibility = Visibility.PUBLIC,
          annotations = Annotations.EMPTY,
          type = TypeDescriptors.classType(
            SwitchColors::class.java,
            false,
            SwitchColorsBinding.descriptor
          ),
          index = 2,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "modifiers",
          visibility = Visibility.PUBLIC,
          annotations = Annotations.EMPTY,
          type = TypeDescriptors.genericType(
            MutableList::class.java,
            false,
            listOf(
              TypeDescriptors.genericType(
                MutableMap::class.java,
                false,
                listOf(
                  TypeDescriptors.STRING,
                  TypeDescriptors.classType(
                    Any::class.java,
                    true,
                    null
                  )
                )
              )
            )
          ),
          index = 3,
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
          name = "component3",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "component4",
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
   * Returns the property chosen by index. value and enabled come back as boxed Boolean, colors as
   * a SwitchColors, and modifiers as the list itself. Any index outside 0 to 3 throws
   * IndexOutOfBoundsException naming that index.
   */
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? = when(index) {
    0 -> (obj as SwitchProps).value
    1 -> (obj as SwitchProps).enabled
    2 -> (obj as SwitchProps).colors
    3 -> (obj as SwitchProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    value: Any?
  ) {
    when(index) {
      // value and enabled cast to non-null Boolean, so a null value throws rather than clearing
      // the flag.
      0 -> (obj as SwitchProps).value = value as Boolean
      1 -> (obj as SwitchProps).enabled = value as Boolean
      2 -> (obj as SwitchProps).colors = value as SwitchColors
      // Because generic types are erased, this cast only checks that value is a List. The element
      // maps and their String keys are not checked here, so a wrong element type only shows up
      // when an element is later read as a Map.
      3 -> (obj as SwitchProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
