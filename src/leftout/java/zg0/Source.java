/*
 * Origin of bytes: readBuffer reads up to a count into a Buffer and returns a long, and close
 * throws no checked exception.
 */
package zg0;

import java.io.Closeable;

public interface Source extends Closeable {
    public abstract void close();

    public abstract long readBuffer(Buffer buffer, long byteCount);

    public abstract Timeout timeout();
}
