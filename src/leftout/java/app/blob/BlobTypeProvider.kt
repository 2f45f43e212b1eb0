/*
 * Supplies a Kotlin KType picked by an integer kind, so one class can serve as every type lookup.
 * Each shared instance in the companion fixes one kind, and calling it returns that kind's type.
 */
package app.blob

import expo.modules.blob.Blob
import expo.modules.blob.BlobOptionsBag
import expo.modules.kotlin.types.EitherOfThree
import kotlin.reflect.typeOf

class BlobTypeProvider(
  private val kind: Int,
) : () -> Any? {
  /**
   * Kinds 0, 1, 2 and 5 give Blob, 6 and 7 give nullable Int, 3 and 4 give the nullable list and
   * options types, and any other kind gives nullable String.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> typeOf<Blob>()
    1 -> typeOf<Blob>()
    2 -> typeOf<Blob>()
    5 -> typeOf<Blob>()
    6 -> typeOf<Int?>()
    7 -> typeOf<Int?>()
    3 -> typeOf<List<EitherOfThree<String, Blob, e80.j_2>>?>()
    4 -> typeOf<BlobOptionsBag?>()
    else -> typeOf<String?>()
  }

  companion object {
    @JvmField val blobClassA = BlobTypeProvider(0)
    @JvmField val blobClassB = BlobTypeProvider(1)
    @JvmField val blobClassC = BlobTypeProvider(2)
    /**
     * Kind 8 has no branch of its own, so it falls to the else case and yields String?.
     */
    @JvmField val stringClass = BlobTypeProvider(8)
    @JvmField val typedListClass = BlobTypeProvider(3)
    @JvmField val blobOptionsClass = BlobTypeProvider(4)
    @JvmField val blobClassD = BlobTypeProvider(5)
    @JvmField val integerClassA = BlobTypeProvider(6)
    @JvmField val integerClassB = BlobTypeProvider(7)
  }
}
