/*
 * Wraps an upload body so its bytes pass through a ProgressSink, which reports running byte counts
 * to the listener; length and type come from the wrapped body.
 */
package app.network.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import zg0.BufferedSink
import okio.buffer

class ProgressRequestBody(
    private val body: RequestBody, private val listener: ProgressListener
) : RequestBody() {

    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun writeTo(sink: BufferedSink) {
        val progressSink = ProgressSink(sink, this, listener)
        val bufferedSink = progressSink.buffer()
        body.writeTo(bufferedSink)
        // Without this flush, bytes left in the buffer would never reach the progress sink or be
        // counted.
        bufferedSink.flush()
    }
}
