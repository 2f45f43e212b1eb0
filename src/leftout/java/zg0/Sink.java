/*
 * Destination for bytes: writeBuffer takes a Buffer and a byte count, and close and flush are
 * redeclared without checked exceptions.
 */
package zg0;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    public abstract void close();

    @Override
    public abstract void flush();

    public abstract Timeout timeout();

    public abstract void writeBuffer(Buffer buffer, long byteCount);
}
