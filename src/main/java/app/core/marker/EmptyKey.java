/*
 * Every EmptyKey equals every other and hashes to 0, so all instances act as one key.
 */
package app.core.marker;

public final class EmptyKey {

    @Override
    public final boolean equals(final Object value) {
        return value instanceof EmptyKey;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
