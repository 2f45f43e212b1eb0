package app.network.progress

import okhttp3.RequestBody
import okio.Buffer
import okio.ForwardingSink
import zg0.Sink

class ProgressSink(
    sink: Sink, private val body: RequestBody, private val listener: ProgressListener
) : ForwardingSink(sink) {

    private var bytesWritten: Long = 0L

    // Reports the running total of written bytes against the body's full length.
    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        // Bytes are counted only after the write succeeds, so a throwing write never inflates the
        // reported total.
        bytesWritten += byteCount
        listener.update(bytesWritten, body.contentLength())
    }
}
