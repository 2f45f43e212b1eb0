/*
 * Exposes the two nullable String properties of SemanticsParams through index-based get and set.
 * It also publishes a ClassInfo that carries a ParamsRecord annotation on the class and a Field
 * annotation on each property. The indices 0 and 1 in the PropertyInfo entries select the matching
 * when branches.
 */
package app.ui.bridge

import annotations.AnnotationInfo
import expo.modules.kotlin.records.Field
import expo.modules.ui.SemanticsParams
import metadata.ClassInfo
import metadata.PropertyAccessor
import metadata.PropertyInfo
import metadata.Types
import metadata.Visibility
import methods.MethodInfo
import params.ParamsRecord

class SemanticsParamsAccessor : PropertyAccessor {
  /**
   * Index 0 reads contentType and index 1 reads contentDescription; any other index throws
   * IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as SemanticsParams).contentType
      1 -> (instance as SemanticsParams).contentDescription
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // Both properties are nullable, so null is stored as given, while a value that is not a
      // String throws ClassCastException.
      0 -> (instance as SemanticsParams).contentType = value as String?
      1 -> (instance as SemanticsParams).contentDescription = value as String?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    /**
     * Created once with a single shared accessor instance. If a property is added or moved, its
     * index here must match the when branches above.
     */
    @JvmField
    val SEMANTICS_PARAMS_DESCRIPTOR: ClassInfo = SemanticsParamsAccessor().let { accessor ->
      ClassInfo(
        SemanticsParams::class.java,
        arrayOf(AnnotationInfo(ParamsRecord::class.java, emptyMap())),
        arrayOf(
          PropertyInfo("contentType", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), Types.nullableString, 0, accessor),
          PropertyInfo("contentDescription", Visibility.PUBLIC, arrayOf(AnnotationInfo(Field::class.java, emptyMap())), Types.nullableString, 1, accessor),
        ),
        arrayOf(
          MethodInfo("component1", Visibility.PUBLIC),
          MethodInfo("component2", Visibility.PUBLIC),
          MethodInfo("copy", Visibility.PUBLIC),
          MethodInfo("toString", Visibility.PUBLIC),
          MethodInfo("hashCode", Visibility.PUBLIC),
          MethodInfo("equals", Visibility.PUBLIC),
        ),
      )
    }
  }
}
