/*
 * Subclass of FilePair that passes its two files and key straight through and adds no behavior.
 */
package app.io.files;

import java.io.File;

import app.io.base.FilePair;

public final class FilePairCache extends FilePair {

    public FilePairCache(final File mainFile, final File secondaryFile, final String key) {
        super(mainFile, secondaryFile, key);
    }
}
