/*
 * Stateless value type: every instance equals every other, all share one constant hash code, and
 * each prints the same fixed description.
 */
package app.storage.config;

public final class AppSpecificStorageConfiguration {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AppSpecificStorageConfiguration;
    }

    @Override
    public final int hashCode() {
        return 1984269782;
    }

    @Override
    public final String toString() {
        return "AppSpecificStorageConfiguration(subFolderName=compressed_videos)";
    }
}
