/*
 * Value object bundling a feature's item size limit, batch size limit and old-batch threshold,
 * with a shared default and a factory that decodes a bit mask. Hashing and toString also fold in
 * the fixed per-batch count of 1000, which equality need not compare.
 */
package app.batch;

import app.util.HashUtils;

// Storage limits for a feature; the number of items per batch is fixed at 1000.
public final class FeatureStorageConfiguration {
    public final long maxItemSize;
    public final long maxBatchSize;
    public final long oldBatchThreshold;

    /**
     * Uses 1,048,576 for item size, 5,242,880 for batch size and 64,800,000 for the threshold, the
     * same values create picks when the matching bits are set.
     */
    public static final FeatureStorageConfiguration DEFAULT_CONFIG = new FeatureStorageConfiguration(1048576L, 5242880L, 64800000L);
    
    public FeatureStorageConfiguration(long maxItemSize, long maxBatchSize, long oldBatchThreshold) {
        this.maxItemSize = maxItemSize;
        this.maxBatchSize = maxBatchSize;
        this.oldBatchThreshold = oldBatchThreshold;
    }
    
    // Each set flag bit picks the default value; a clear bit picks the alternate size or the
    // given threshold.
    public static FeatureStorageConfiguration create(int configuration, long defaultOldBatchThreshold) {
        // Only bits 0, 2 and 3 are read. For example, configuration 13 (0b1101) reproduces
        // DEFAULT_CONFIG's values, while 0 gives 10,485,760 for both sizes and the caller's
        // threshold.
        long maxItemSize = (configuration & 0b1) != 0 ? 1048576L : 10485760L;
        long maxBatchSize = (configuration & 0b100) != 0 ? 5242880L : 10485760L;
        long oldBatchThreshold = (configuration & 0b1000) != 0 ? 64800000L : defaultOldBatchThreshold;

        return new FeatureStorageConfiguration(maxItemSize, maxBatchSize, oldBatchThreshold);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeatureStorageConfiguration)) return false;
        FeatureStorageConfiguration that = (FeatureStorageConfiguration) other;
        return maxItemSize == that.maxItemSize
                && maxBatchSize == that.maxBatchSize
                && oldBatchThreshold == that.oldBatchThreshold;
    }

    // 1000 is the fixed number of items per batch.
    @Override
    public int hashCode() {
        // Equal instances always hash alike, because only the three compared fields and the
        // constant 1000 feed the result.
        int hash = HashUtils.combineInt(1000, Long.hashCode(maxItemSize) * 31, 31);
        hash = HashUtils.combineLong(hash, 31, maxBatchSize);
        return Long.hashCode(oldBatchThreshold) + hash;
    }

    @Override
    public String toString() {
        return "FeatureStorageConfiguration("
                + "maxItemSize=" + maxItemSize
                + ", " + "maxItemsPerBatch=" + 1000
                + ", maxBatchSize=" + maxBatchSize
                + ", oldBatchThreshold=" + oldBatchThreshold
                + ")";
    }
}
