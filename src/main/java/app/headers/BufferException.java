/*
 * Exception type built from a message and a cause, plus a static helper that reads every char of a
 * CharBuffer by absolute index.
 */
package app.headers;

import java.nio.CharBuffer;

public final class BufferException extends IllegalArgumentException
{
    // Reads every char by absolute index from 0 up to the buffer's limit; the position is left unchanged.
    public static void drainBuffer(CharBuffer buffer)
    {
        for (int i = 0; i < buffer.remaining() + buffer.position(); ++i)
        {
            buffer.get(i);
        }
    }

    public BufferException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
