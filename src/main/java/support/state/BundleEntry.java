/*
 * Immutable pairing of an integer code with a Bundle; nothing rejects null extras.
 */
package support.state;

import android.os.Bundle;

public final class BundleEntry {
    public final int code;
    public final Bundle extras;

    public BundleEntry(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }
}
