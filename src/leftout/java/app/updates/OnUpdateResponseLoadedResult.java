package app.updates;

import http.exchange.CommonUtils;

/**
 * Immutable value holding one boolean, with equality, hashing and text based only on that flag.
 */
public final class OnUpdateResponseLoadedResult {
    public final boolean shouldDownloadManifest;

    public OnUpdateResponseLoadedResult(boolean z) {
        this.shouldDownloadManifest = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal exactly when both flags match; any other type, or null, is
        // unequal.
        return (obj instanceof OnUpdateResponseLoadedResult) && this.shouldDownloadManifest == ((OnUpdateResponseLoadedResult) obj).shouldDownloadManifest;
    }

    @Override
    public final int hashCode() {
        // Gives 1231 for true and 1237 for false, so equal instances hash alike.
        return Boolean.hashCode(this.shouldDownloadManifest);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatBool("OnUpdateResponseLoadedResult(shouldDownloadManifestIfPresentInResponse=", ")", this.shouldDownloadManifest);
    }
}
