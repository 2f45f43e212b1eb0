/*
 * Describes ShadowGeometryParams to a descriptor-driven property system and reads or writes its
 * seven fields by numeric index. The companion builds one ClassDescriptor marked with
 * RecordAnnotation. Its PropertyDescriptors give each field's name, type and index, and all of
 * them point at one shared accessor instance. A caller holding a descriptor passes its index and
 * the target object to __pika$PropertyGet or __pika$PropertySet, which cast the object and branch
 * on that index. The functions array lists component1 to component7, copy, toString, hashCode and
 * equals by name, each as a DismissEventHandler.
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
import expo.modules.ui.BuiltinShapeRecord
import expo.modules.ui.ShadowGeometryParams

/**
 * Holds no state of its own, so the single companion instance can serve every property. The index
 * stored in each descriptor is the only thing that tells the accessor which field to touch.
 */
class ShadowGeometryParamsBinding: PropertyAccessor {
  companion object {
    // One accessor instance is shared by all property descriptors
    private val accessor = ShadowGeometryParamsBinding()

    @JvmField
    val descriptor = ClassDescriptor(
      ShadowGeometryParams::class.java,
      classAnnotations = arrayOf(
        AnnotationDescriptor(RecordAnnotation::class.java, emptyMap())
      ),
      properties = arrayOf(
        PropertyDescriptor(
          name = "shape",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.classType(
            BuiltinShapeRecord::class.java,
            true,
            null
          ),
          index = 0,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "radius",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 1,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "spread",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 2,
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
          index = 3,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "offsetX",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 4,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "offsetY",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 5,
          accessor = accessor
        ),
        PropertyDescriptor(
          name = "alpha",
          visibility = Visibility.PUBLIC,
          annotations = arrayOf(
            AnnotationDescriptor(Field::class.java, emptyMap())
          ),
          type = TypeDescriptors.FLOAT,
          index = 6,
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
          name = "component5",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "component6",
          visibility = Visibility.PUBLIC
        ),
        DismissEventHandler(
          name = "component7",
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
   * Returns the field selected by index, with Float values boxed because the return type is Any?.
   * For example, index 3 returns color, which may be null, while index 7 falls to the else branch
   * and throws IndexOutOfBoundsException with message 7. An obj that is null or not a
   * ShadowGeometryParams makes the cast throw.
   */
  override fun `__pika$PropertyGet`(
    obj: Any?,
    index: Int
  ): Any? = when(index) {
    0 -> (obj as ShadowGeometryParams).shape
    1 -> (obj as ShadowGeometryParams).radius
    2 -> (obj as ShadowGeometryParams).spread
    3 -> (obj as ShadowGeometryParams).color
    4 -> (obj as ShadowGeometryParams).offsetX
    5 -> (obj as ShadowGeometryParams).offsetY
    6 -> (obj as ShadowGeometryParams).alpha
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    obj: Any?,
    index: Int,
    value: Any?
  ) {
    // Writes value into the field selected by index. shape and color accept null because they cast
    // to nullable types, which matches the true flag in their type descriptors. The five Float
    // fields cast to non-null Float, so a null or non-Float value throws instead of storing
    // anything.
    when(index) {
      // A value that is not a BuiltinShapeRecord fails this cast, so callers must supply exactly
      // the type named in the shape descriptor.
      0 -> (obj as ShadowGeometryParams).shape = value as BuiltinShapeRecord?
      1 -> (obj as ShadowGeometryParams).radius = value as Float
      2 -> (obj as ShadowGeometryParams).spread = value as Float
      3 -> (obj as ShadowGeometryParams).color = value as Color?
      4 -> (obj as ShadowGeometryParams).offsetX = value as Float
      5 -> (obj as ShadowGeometryParams).offsetY = value as Float
      6 -> (obj as ShadowGeometryParams).alpha = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
