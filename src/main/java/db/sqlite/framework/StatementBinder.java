/*
 * Closeable target that binds statement parameters by index. bindBlob takes the value before the
 * index, unlike the others.
 */
package db.sqlite.framework;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindLong(int index, long value);
    void bindBlob(byte[] value, int index);
    void bindNull(int index);
    void bindString(int index, String value);
    void bindDouble(int index, double value);
}
