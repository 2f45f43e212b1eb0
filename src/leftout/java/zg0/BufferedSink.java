/*
 * Extends Sink with its own buffer and typed writes, and is also a NIO writable channel; the write
 * methods return the sink, so calls can chain.
 */
package zg0;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    /**
     * Redeclared without throws IOException, so callers need not catch a checked exception.
     */
    @Override
    void flush();

    OutputStream outputStream();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] bytes);

    BufferedSink write(byte[] bytes, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByte(int value);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeHexadecimalLong(long value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeUtf8(String string);
}
