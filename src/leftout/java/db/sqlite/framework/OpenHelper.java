/*
 * Closeable helper that returns a writable Database and can switch write-ahead logging on or off.
 */
package db.sqlite.framework;

import java.io.Closeable;

import app.core4.Database;

public interface OpenHelper extends Closeable {
    void setWriteAheadLoggingEnabled(boolean enabled);
    Database getWritableDatabase();
}
