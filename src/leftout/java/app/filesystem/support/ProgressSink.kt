/*
 * Progress is reported after every write call, however small, so the listener may fire many times
 * per transfer.
 */
package app.filesystem.support

import am0.k_2
import am0.l_2
import am0.t_2

// Forwards writes to the wrapped sink and reports the running byte count against the expected total.
internal class ProgressSink(
  sink: l_2,
  private val totalBytes: Long,
  private val progressListener: (Long, Long) -> Unit
) : t_2(sink) {
  private var bytesWritten = 0L
  override fun write(source: k_2, byteCount: Long) {
    super.write(source, byteCount)
    // Counted only after super.write returns, so a write that throws reports no progress.
    bytesWritten += byteCount
    progressListener(bytesWritten, totalBytes)
  }
}
