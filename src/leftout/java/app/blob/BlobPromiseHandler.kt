/*
 * Calls p() on the second argument cast to Blob and ignores the argument array.
 */
package app.blob

import expo.modules.blob.Blob
import i70.l_2
import kotlin.text.y_2

class BlobPromiseHandler(
  private val kind: Int,
) : (Array<Any?>, l_2) -> Unit {
  override fun invoke(os: Array<Any?>, promise: l_2) {
    // Kind 0 discards the result, and any other kind passes it to y_2.j.
    if (kind == 0) {
      (promise as Blob).p()
    } else {
      y_2.j((promise as Blob).p())
    }
  }
}
