/*
 * Wraps a RequestBody in one of two modes chosen by the constructor: gzip-compressing another body
 * while it is written, or sending a file as audio/m4a. The kind field is set once in each
 * constructor and drives every override, so length, type and writing always agree on the mode.
 */
package app.network

import am0.BufferedSink
import am0.GzipSink
import am0.buffer
import app.filesystem.bridge.a_2
import java.io.File
import app.bridge3.MediaType
import app.bridge3.RequestBody
import app.bridge3.RequestBody.Companion.asRequestBody
import vm0.d_2

/**
 * Kind 0 gzips the body of [delegate] while writing it, so its length is unknown;
 * kind 1 sends an m4a audio file.
 */
internal class AudioFileRequestBody : RequestBody {
    private val kind: Int
    private val delegate: RequestBody

    constructor(audioFile: File) : super() {
        kind = 1
        // The media type is always audio/m4a, whatever the file's extension.
        delegate = audioFile.asRequestBody(d_2.S("audio/m4a"))
    }

    constructor(delegate: RequestBody) : super() {
        kind = 0
        this.delegate = delegate
    }

    override fun contentLength(): Long {
        return when (kind) {
            // The compressed size is not known before writing, and -1 tells the HTTP layer that
            // the length is unknown.
            0 -> -1
            else -> ((delegate as a_2).c as File).length()
        }
    }

    override fun contentType(): MediaType? = when (kind) {
        // The gzip wrapper keeps the inner body's content type.
        0 -> delegate.contentType()
        else -> (delegate as a_2).b as MediaType?
    }

    override fun writeTo(sink: BufferedSink) {
        when (kind) {
            0 -> {
                val bufferedSink = GzipSink(sink).buffer()
                delegate.writeTo(bufferedSink)
                // Closing flushes the buffered bytes and finishes the gzip stream; without it the
                // compressed body would be incomplete.
                bufferedSink.close()
            }
            else -> (delegate as a_2).writeTo(sink)
        }
    }
}
