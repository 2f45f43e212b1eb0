/*
 * Wraps a File so that takeFile yields it once. The public consumed flag records the handout, and
 * setting it back to false allows one more.
 */
package app.io.files;

import java.io.File;

public final class SingleUseFile extends LegacyReactDelegate {

    public boolean consumed;

    public SingleUseFile(final File file) {
        super(file);
    }

    // Hands out the file once, then null.
    @Override
    public final File takeFile() {
        if (consumed) {
            return null;
        }
        this.consumed = true;
        return file;
    }
}
