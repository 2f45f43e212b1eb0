/*
 * Builds a cache key from a File's path, optionally adding its last-modified time so that a
 * changed file gets a new key.
 */
package app.keys;

import app.imagerequest.RequestOptions;

import java.io.File;

public final class FileKeyFunction implements KeyFunction {
    public final boolean includeTimestamp;

    public FileKeyFunction(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public final String computeKey(Object data, RequestOptions options) {
        // Data must be a File; any other type throws ClassCastException.
        File file = (File) data;
        if (this.includeTimestamp) {
            // Example: path /a.png with lastModified 1000 gives "/a.png:1000".
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
