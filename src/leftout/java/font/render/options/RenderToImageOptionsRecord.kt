/*
 * Describes RenderToImageOptions to descriptor-based code. The companion's definition lists the
 * class, its four properties with their types and integer indices, and its public methods. Each
 * property descriptor holds the one shared accessor, whose get and set methods switch on that same
 * index to read or write the matching property of a target instance, so indices 0 to 3 must agree
 * across the descriptors and both when blocks.
 */
package font.render.options

import annotations.RecordAnnotation
import descriptor.ClassDescriptor
import descriptor.PropertyAccessor
import descriptor.PropertyDescriptor
import descriptor.TypeDescriptors
import descriptor.Visibility
import expo.modules.font.RenderToImageOptions
import expo.modules.kotlin.records.Field
import app.events4.DismissEventHandler
import app.pipeline.MultiTaskHelper

/**
 * Index-based property access and metadata for [RenderToImageOptions].
 */
class RenderToImageOptionsRecord : PropertyAccessor {
  /**
   * The target must be a RenderToImageOptions or the cast throws ClassCastException; any index
   * outside 0 to 3 throws IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
      0 -> (target as RenderToImageOptions).fontFamily as Any?
      1 -> (target as RenderToImageOptions).size as Any?
      2 -> (target as RenderToImageOptions).lineHeight as Any?
      3 -> (target as RenderToImageOptions).color as Any?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Each value is cast to the property's Kotlin type, so null at index 0 or 1 throws, while index
   * 2 accepts null because lineHeight is Float?.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as RenderToImageOptions).fontFamily = value as String
      1 -> (target as RenderToImageOptions).size = value as Float
      2 -> (target as RenderToImageOptions).lineHeight = value as Float?
      3 -> (target as RenderToImageOptions).color = value as Int
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // One accessor instance is shared by all property descriptors.
    private val accessor = RenderToImageOptionsRecord()

    /**
     * Descriptor order follows the accessor indices; the last array names component1 to
     * component4, copy, toString, hashCode and equals, all public.
     */
    @JvmField
    val definition: ClassDescriptor = ClassDescriptor(RenderToImageOptions::class.java, arrayOf(MultiTaskHelper(RecordAnnotation::class.java, emptyMap())), arrayOf(PropertyDescriptor("fontFamily", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.string, 0, accessor), PropertyDescriptor("size", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.float, 1, accessor), PropertyDescriptor("lineHeight", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.nullableFloat, 2, accessor), PropertyDescriptor("color", Visibility.PUBLIC, arrayOf(MultiTaskHelper(Field::class.java, emptyMap())), TypeDescriptors.nullableInt, 3, accessor)), arrayOf(DismissEventHandler("component1", Visibility.PUBLIC), DismissEventHandler("component2", Visibility.PUBLIC), DismissEventHandler("component3", Visibility.PUBLIC), DismissEventHandler("component4", Visibility.PUBLIC), DismissEventHandler("copy", Visibility.PUBLIC), DismissEventHandler("toString", Visibility.PUBLIC), DismissEventHandler("hashCode", Visibility.PUBLIC), DismissEventHandler("equals", Visibility.PUBLIC)))
  }
}
