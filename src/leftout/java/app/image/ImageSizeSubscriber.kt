/*
 * Resolves a React promise with an image's width and height once a data source delivers its
 * result, or rejects it with E_GET_SIZE_FAILURE on a missing result, a negative size, a thrown
 * exception or a failed source.
 */
package app.image

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMapBuilder
import rm.i_2

class ImageSizeSubscriber(val promise: Promise) : bl.c_2() {
  override fun f(dataSource: bl.b_2) {
    if (!dataSource.g()) {
      return
    }
    val imageReference = dataSource.a() as vk.b_2?
    if (imageReference == null) {
      promise.reject("E_GET_SIZE_FAILURE", "Failed to get the size of the image")
      return
    }
    var decoder: i_2? = null
    try {
      val image = i_2(imageReference)
      decoder = image
      // Width and height swap when i is 90 or 270 or v is 5 or 7; for example w 100 and x 200 with
      // i 90 give width 200 and height 100.
      val needsFlipWH = image.also { it.z() }.i == 90 ||
          image.also { it.z() }.i == 270 ||
          image.also { it.z() }.v == 5 ||
          image.also { it.z() }.v == 7
      val width = if (needsFlipWH) image.also { it.z() }.x else image.also { it.z() }.w
      val height = if (needsFlipWH) image.also { it.z() }.w else image.also { it.z() }.x

      if (width < 0 || height < 0) {
        promise.reject("E_GET_SIZE_FAILURE", "Failed to get the size of the image")
        return
      }

      val response = Arguments.createMap()
      with(ReadableMapBuilder(response)) {
        put("width", width)
        put("height", height)
      }
      promise.resolve(response)
    } catch (e: Exception) {
      promise.reject("E_GET_SIZE_FAILURE", e)
    } finally {
      // Runs on every path after the reference is obtained, including the early reject for
      // negative sizes, and closes the decoder before the reference.
      decoder?.close()
      imageReference.close()
    }
  }

  override fun e(dataSource: bl.d_2) {
    val failure = dataSource as bl.b_2
    promise.reject("E_GET_SIZE_FAILURE", failure.d())
  }
}
