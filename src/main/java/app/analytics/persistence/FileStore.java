/*
 * Interface for locating persisted files: listing them, resolving one per numeric id, a temp
 * companion and the cache directory.
 */
package app.analytics.persistence;

import java.io.File;
import java.util.List;

public interface FileStore {
    List getAllFiles();

    File getCacheDir();

    File getFileForId(long id);

    File getTempFile(File file);

    List getFiles();
}
