/*
 * Pairs a frame bitmap with its ids and begin and end timestamps.
 */
package app.frames

import android.graphics.Bitmap

data class FrameData(
  val bitmap: Bitmap,
  val frameId: Int,
  val threadId: Int,
  val beginTimestamp: Long,
  val endTimestamp: Long)
