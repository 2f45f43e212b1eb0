/*
 * Exchange plays two unrelated roles, and the constructor chosen decides which one. With a call,
 * finder and codec it drives one HTTP request/response: it opens bodies and streams through the
 * codec, and it reports IO failures to the finder and the shared connection. With a media source
 * and frame it acts as a MediaClock. There the `call` field holds a FrameHolder and
 * `connection`/`codec` later hold the single enabled renderer clock and its renderer. Every method
 * casts these shared fields to the type of its own role, so it only works on an instance built for
 * that role.
 */
package http.exchange

import buffer.ByteBuffers
import app.tasks7.StreamFrame
import codecs.ExchangeCodec
import conn.ExchangeFinder
import conn.RealCall
import conn.RealConnection
import conn.RequestBodySink
import conn.ResponseBodySource
import conn.ResponseStreams
import app.bridge3.HttpRequest
import app.bridge3.HttpResponse
import app.bridge3.HttpResponseBody
import app.bridge3.ResponseTrailers
import http2.ConnectionShutdownException
import http2.ErrorCode
import http2.StreamResetException
import playback.TrackFormat
import timing.FrameHolder
import java.io.IOException

class Exchange : MediaClock {
    // Each field serves either the HTTP exchange or the media clock, depending on the constructor used.
    @JvmField var failed: Boolean = false
    @JvmField val finder: Any
    @JvmField val call: Any
    @JvmField var streaming: Boolean = false
    @JvmField var codec: Any? = null
    @JvmField var connection: Any? = null

    constructor(call: RealCall, finder: ExchangeFinder, codec: ExchangeCodec) {
        this.call = call
        this.finder = finder
        this.codec = codec
        this.connection = codec.getConnection()
    }

    /**
     * Media-clock mode starts with `streaming` set, so position comes from the FrameHolder until a
     * renderer clock takes over.
     */
    constructor(carrier: MediaSourceHandle, frame: StreamFrame) {
        this.finder = carrier
        call = FrameHolder(frame)
        streaming = true
    }

    /**
     * Prefers the enabled renderer clock's format and falls back to the format stored in the
     * FrameHolder.
     */
    override fun getFormat(): TrackFormat {
        val mediaClock = this.connection as MediaClock?
        return if (mediaClock != null) {
            mediaClock.getFormat()
        } else {
            (call as FrameHolder).format as TrackFormat
        }
    }

    override fun getPositionUs(): Long {
        return if (streaming) {
            (call as FrameHolder).getPositionUs()
        } else {
            (this.connection as MediaClock).getPositionUs()
        }
    }

    /**
     * While streaming, the clock never reports an end; otherwise the renderer clock decides.
     */
    override fun isEnded(): Boolean {
        return if (streaming) {
            false
        } else {
            (this.connection as MediaClock).isEnded()
        }
    }

    override fun setFormat(format: TrackFormat) {
        var format = format
        val mediaClock = this.connection as MediaClock?
        if (mediaClock != null) {
            mediaClock.setFormat(format)
            // The format is read back from the renderer clock, so the FrameHolder stores what the
            // clock actually adopted rather than the requested value.
            format = (this.connection as MediaClock).getFormat()
        }
        (call as FrameHolder).setFormat(format)
    }

    fun createRequestBody(request: HttpRequest, isDuplex: Boolean): RequestBodySink {
        this.streaming = isDuplex
        // `request.body!!` throws if the request has no body; the same content length goes to the
        // codec and to the sink that tracks bytes written.
        val contentLength = request.body!!.contentLength()
        return RequestBodySink(this, (codec as ExchangeCodec).createRequestBody(request, contentLength), contentLength)
    }

    fun enableRenderer(renderer: RendererSource) {
        val mediaClock = renderer.getMediaClock()
        // Enabling the clock that is already held does nothing. A second, different clock while
        // one is held is rejected, so at most one renderer drives the time.
        if (mediaClock != null && mediaClock !== this.connection) {
            if (this.connection != null) {
                throw PlaybackError(2, 1000, IllegalStateException("Multiple renderer media clocks enabled."))
            }
            this.connection = mediaClock
            this.codec = renderer
            // The newly enabled clock starts from the format the FrameHolder already holds.
            mediaClock.setFormat((call as FrameHolder).format as TrackFormat)
        }
    }

    fun finishCall(responseDone: Boolean, requestDone: Boolean, tr: IOException?): IOException? {
        // The failure is recorded before the call finishes the exchange, so connection flags are
        // already updated when the call decides what to do next.
        tr?.let { trackFailure(it) }
        return (call as RealCall).finishExchange(this, requestDone, responseDone, tr)
    }

    fun readResponseHeaders(expectContinue: Boolean): ResponseTrailers? {
        try {
            val responseTrailers = (codec as ExchangeCodec).readResponseHeaders(expectContinue)
            responseTrailers?.exchange = this
            return responseTrailers
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun openResponseStreams(): ResponseStreams {
        val call = this.call as RealCall
        // Streams can be opened only once per call; a second attempt throws IllegalStateException.
        if (call.streamsOpen) throw IllegalStateException("Check failed.".toString())
        call.streamsOpen = true
        call.timeout.enter()
        val connection = (codec as ExchangeCodec).getConnection()
        val socket = connection.socket!!
        val source = connection.source!!
        val sink = connection.sink!!
        // A socket timeout of 0 disables read timeouts; from here the call's own timeout, entered
        // above, governs waiting.
        socket.soTimeout = 0
        connection.onOpen()
        return ResponseStreams(source, sink, this)
    }

    fun openResponseBody(response: HttpResponse): HttpResponseBody {
        val codec = this.codec as ExchangeCodec
        try {
            val contentType = response.header("Content-Type", null)
            val reportedContentLength = codec.reportedContentLength(response)
            // The codec's raw body source is wrapped in ResponseBodySource, which is tied to this
            // exchange and the reported length, and then buffered.
            return HttpResponseBody(contentType, reportedContentLength, ByteBuffers.buffer(ResponseBodySource(this, codec.openResponseBodySource(response), reportedContentLength)))
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        this.failed = true
        (this.finder as ExchangeFinder).trackFailure(e)
        val connection = (codec as ExchangeCodec).getConnection()
        val call = this.call as RealCall
        // Runs under the connection's lock because other exchanges on the same connection update
        // the same counters and flags.
        synchronized(connection) {
            if (e is StreamResetException) {
                // The first refused stream is tolerated. For example, count 0 becomes 1 and
                // nothing happens; the second refusal makes it 2, which is above 1, so the
                // connection stops taking new exchanges and a route failure is counted.
                if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                    val i = connection.refusedStreamCount + 1
                    connection.refusedStreamCount = i
                    if (i > 1) {
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                } else if (e.errorCode != ErrorCode.CANCEL || !call.canceled) {
                    connection.noNewExchanges = true
                    connection.routeFailureCount++
                }
            } else if (connection.exchangeRefs == null || (e is ConnectionShutdownException)) {
                connection.noNewExchanges = true
                if (connection.allocationLimit == 0) {
                    RealConnection.recordFailure(call.client, connection.route, e)
                    connection.routeFailureCount++
                }
            }
        }
    }
}
