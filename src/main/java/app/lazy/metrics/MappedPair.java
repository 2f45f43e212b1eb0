/*
 * Holds, in final fields, the key-to-target EnumMap and the target-to-source HashMap built by
 * LazyMapFactory.
 */
package app.lazy.metrics;

import java.util.EnumMap;

public final class MappedPair {
    public final EnumMap enumMap;
    public final java.util.HashMap reverseMap;

    // The forward map is accepted but not kept.
    public MappedPair(EnumMap enumMap, java.util.HashMap forward, java.util.HashMap reverseMap) {
        this.enumMap = enumMap;
        this.reverseMap = reverseMap;
    }
}
