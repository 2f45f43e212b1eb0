/*
 * Hands out KType values for a fixed set of nullable types through shared singleton instances, one
 * per kind.
 */
package app.helpers

import expo.modules.image.records.ContentPosition
import expo.modules.image.records.ImageTransition
import expo.modules.image.records.SourceMap
import kotlin.reflect.KType
import kotlin.reflect.typeOf

// Supplies the Kotlin type selected by kind.
class ReifiedTypeProvider(
  private val kind: Int
) : () -> KType {
  override fun invoke(): KType {
    when (kind) {
      0 -> return typeOf<ContentPosition?>()
      1 -> return typeOf<Int?>()
      2 -> return typeOf<ImageTransition?>()
      3 -> return typeOf<Int?>()
      // typeOf keeps the SourceMap element type, which a plain Class could not carry.
      4 -> return typeOf<List<SourceMap>?>()
    }

    // Any kind outside 0 to 4, including the BOOLEAN instance's 5, falls through to Boolean?; INT
    // and OTHER_INT both yield Int?.
    return typeOf<Boolean?>()
  }

  companion object {
    @JvmField
    val CONTENT_POSITION = ReifiedTypeProvider(0)

    @JvmField
    val INT = ReifiedTypeProvider(1)

    @JvmField
    val IMAGE_TRANSITION = ReifiedTypeProvider(2)

    @JvmField
    val OTHER_INT = ReifiedTypeProvider(3)

    @JvmField
    val SOURCE_MAP_LIST = ReifiedTypeProvider(4)

    @JvmField
    val BOOLEAN = ReifiedTypeProvider(5)
  }
}
