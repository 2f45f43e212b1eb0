/*
 * Returns a KType by tag: 0 gives String, and any other value gives nullable SharingOptions. The
 * two shared instances cover both tags.
 */
package app.media5

import expo.modules.sharing.SharingOptions
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class ClassProvider(@JvmField val type: Int) : Function0<KType> {

  override fun invoke(): KType {
    return when (type) {
      0 -> typeOf<String>()
      else -> typeOf<SharingOptions?>()
    }
  }

  companion object {
    @JvmField
    val stringClass = ClassProvider(0)

    @JvmField
    val sharingOptionsClass = ClassProvider(1)
  }
}
