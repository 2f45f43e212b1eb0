/*
 * Static facade over the I/O layer: each method passes its arguments unchanged to IoImpl or
 * IoBuffers and returns the result. File, stream, socket and buffered sinks and sources are
 * therefore all created through one entry point.
 */
package zg0;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class IoKt {
    public static final Sink fileSink(File file) {
        return IoImpl.fileSink(file);
    }

    public static final Sink blackholeSink() {
        return IoBuffers.blackholeSink();
    }

    /**
     * bufferSink and bufferSource wrap a raw Sink or Source in the buffered interfaces through
     * IoBuffers.
     */
    public static final BufferedSink bufferSink(Sink sink) {
        return IoBuffers.bufferSink(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return IoBuffers.bufferSource(source);
    }

    public static final boolean isAndroidAssertionError(AssertionError assertionError) {
        return IoImpl.isAndroidAssertionError(assertionError);
    }

    // Kotlin default-argument bridge
    public static Sink appendingSink$default(File file, boolean append, int mask, Object marker) {
        // mask and marker are passed through untouched, and IoImpl decides which defaults apply.
        return IoImpl.appendingSink$default(file, append, mask, marker);
    }

    public static final Sink appendingSink(File file, boolean append) {
        return IoImpl.appendingSink(file, append);
    }

    public static final Sink outputStreamSink(OutputStream outputStream) {
        return IoImpl.outputStreamSink(outputStream);
    }

    /**
     * Unlike the other factories, the two socket methods declare IOException, so callers must
     * handle it.
     */
    public static final Sink socketSink(Socket socket) throws IOException {
        return IoImpl.socketSink(socket);
    }

    public static final Source fileSource(File file) {
        return IoImpl.fileSource(file);
    }

    public static final Source sourceFromStream(InputStream inputStream) {
        return IoImpl.sourceFromStream(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return IoImpl.socketSource(socket);
    }
}
