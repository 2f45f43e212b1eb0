/*
 * Provides index-based reflective reads and writes for the four properties of OutlinedCardProps
 * and describes them in a ClassInfo. Each PropertyInfo carries an index from 0 to 3 that must
 * match the when branches in the getter and setter. All entries share the one accessor instance
 * created in the companion. The colors and border entries link to the CardColorsAccessor and
 * CardBorderAccessor descriptors.
 */
package app.ui.bridge

import annotations.AnnotationInfo
import composeview.ViewProps
import expo.modules.ui.CardBorder
import expo.modules.ui.CardColors
import expo.modules.ui.OutlinedCardProps
import metadata.AnnotationArrays
import metadata.ClassInfo
import metadata.PropertyAccessor
import metadata.PropertyInfo
import metadata.Types
import metadata.Visibility
import methods.MethodInfo

class OutlinedCardPropsAccessor : PropertyAccessor {
  /**
   * Casts the instance to OutlinedCardProps without checking it first, so any other object throws
   * ClassCastException. An index outside 0..3 throws IndexOutOfBoundsException with the index as
   * its message.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as OutlinedCardProps).colors
      1 -> (instance as OutlinedCardProps).elevation
      2 -> (instance as OutlinedCardProps).border
      3 -> (instance as OutlinedCardProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * The suppression covers the modifiers cast: generic arguments are erased at runtime, so only
   * the List itself is checked and the map contents are not.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (instance as OutlinedCardProps).colors = value as CardColors
      // Only elevation and border accept null; casting null for colors throws instead of storing
      // it.
      1 -> (instance as OutlinedCardProps).elevation = value as Float?
      2 -> (instance as OutlinedCardProps).border = value as CardBorder?
      3 -> (instance as OutlinedCardProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    /**
     * Built once when the companion is initialized. The nullable flags (false for colors, true for
     * border) match the casts in the setter, and reordering the properties means changing these
     * indices and both when blocks together.
     */
    @JvmField
    val OUTLINED_CARD_PROPS_DESCRIPTOR: ClassInfo = OutlinedCardPropsAccessor().let { accessor ->
      ClassInfo(
        OutlinedCardProps::class.java,
        arrayOf(AnnotationInfo(ViewProps::class.java, emptyMap())),
        arrayOf(
          PropertyInfo("colors", Visibility.PUBLIC, AnnotationArrays.empty, Types.classType(CardColors::class.java, false, CardColorsAccessor.CARD_COLORS_DESCRIPTOR), 0, accessor),
          PropertyInfo("elevation", Visibility.PUBLIC, AnnotationArrays.empty, Types.nullableFloat, 1, accessor),
          PropertyInfo("border", Visibility.PUBLIC, AnnotationArrays.empty, Types.classType(CardBorder::class.java, true, CardBorderAccessor.CARD_BORDER_DESCRIPTOR), 2, accessor),
          PropertyInfo("modifiers", Visibility.PUBLIC, AnnotationArrays.empty, Types.genericType(List::class.java, false, listOf(Types.genericType(Map::class.java, false, listOf(Types.string, Types.classType(Any::class.java, true, null))))), 3, accessor),
        ),
        arrayOf(
          MethodInfo("component1", Visibility.PUBLIC),
          MethodInfo("component2", Visibility.PUBLIC),
          MethodInfo("component3", Visibility.PUBLIC),
          MethodInfo("component4", Visibility.PUBLIC),
          MethodInfo("copy", Visibility.PUBLIC),
          MethodInfo("toString", Visibility.PUBLIC),
          MethodInfo("hashCode", Visibility.PUBLIC),
          MethodInfo("equals", Visibility.PUBLIC),
        ),
      )
    }
  }
}
