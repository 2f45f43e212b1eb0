/*
 * The reading side to BufferedSink: a Source and NIO readable channel with its own buffer,
 * offering typed, string and counted reads, search by byte string, and selection by Options.
 */
package zg0;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    long indexOf(ByteString byteString);

    InputStream inputStream();

    /**
     * peek returns another BufferedSource, so the same reading methods are available on it.
     */
    BufferedSource peek();

    /**
     * Only the methods that declare EOFException report short input as a checked exception; the
     * others declare none.
     */
    void readFully(byte[] bytes) throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    boolean request(long byteCount);

    void require(long byteCount);

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readString(Charset charset);

    String readUtf8();

    String readUtf8Fully(long byteCount);

    String readUtf8Line();

    byte readByte();

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    long readAll(Sink sink);

    String readUtf8(long byteCount);

    ByteString readByteString(long byteCount);

    boolean rangeEquals(long offset, ByteString byteString);

    int readInt();

    int readIntLe();

    int select(Options options);

    void skip(long byteCount);

    void readTo(Buffer buffer, long byteCount) throws EOFException;
}
