/*
 * Immutable value holding seven numeric limits for file persistence. Equality, hashing and the
 * string form all cover every field, in the same order in which the constructor takes them.
 */
package app.analytics.persistence;

import com.google.android.gms.internal.measurement.f2_2;

import app.core.FormatHelpers;
import app.util.HashUtils;

import http.exchange.CommonUtils;

public final class FilePersistenceConfig {
    public final long cleanupFrequencyThreshold;
    public final long maxBatchSize;
    public final int maxItemsPerBatch;
    public final long maxItemSize;
    public final long oldFileThreshold;
    public final long maxDiskSpace;
    public final long recentDelayMs;

    /**
     * The parameter order differs from the field declaration order. Callers pass recentDelayMs
     * first and cleanupFrequencyThreshold last, and swapping two long arguments compiles silently.
     */
    public FilePersistenceConfig(long recentDelayMs, long maxBatchSize, long maxItemSize, int maxItemsPerBatch,
            long oldFileThreshold, long maxDiskSpace, long cleanupFrequencyThreshold) {
        this.recentDelayMs = recentDelayMs;
        this.maxBatchSize = maxBatchSize;
        this.maxItemSize = maxItemSize;
        this.maxItemsPerBatch = maxItemsPerBatch;
        this.oldFileThreshold = oldFileThreshold;
        this.maxDiskSpace = maxDiskSpace;
        this.cleanupFrequencyThreshold = cleanupFrequencyThreshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilePersistenceConfig)) {
            return false;
        }
        FilePersistenceConfig filePersistenceConfig = (FilePersistenceConfig) obj;
        // Fields are compared in constructor order, and the first mismatch returns false without
        // checking the rest.
        if (this.recentDelayMs != filePersistenceConfig.recentDelayMs) {
            return false;
        }
        if (this.maxBatchSize != filePersistenceConfig.maxBatchSize) {
            return false;
        }
        if (this.maxItemSize != filePersistenceConfig.maxItemSize) {
            return false;
        }
        if (this.maxItemsPerBatch != filePersistenceConfig.maxItemsPerBatch) {
            return false;
        }
        if (this.oldFileThreshold != filePersistenceConfig.oldFileThreshold) {
            return false;
        }
        if (this.maxDiskSpace != filePersistenceConfig.maxDiskSpace) {
            return false;
        }
        // Reaching this line means the first six fields matched, so the last field alone decides
        // the result.
        if (this.cleanupFrequencyThreshold == filePersistenceConfig.cleanupFrequencyThreshold) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(recentDelayMs) times 31, then folds in each following field
        // through HashUtils with factor 31. Note that mixInt takes the field before the running
        // hash, while mixLong takes the hash first.
        int hash = HashUtils.mixLong(HashUtils.mixLong(Long.hashCode(this.recentDelayMs) * 31, 31, this.maxBatchSize),
                31, this.maxItemSize);
        int hash2 = HashUtils.mixLong(
                HashUtils.mixLong(HashUtils.mixInt(this.maxItemsPerBatch, hash, 31), 31, this.oldFileThreshold), 31,
                this.maxDiskSpace);
        // cleanupFrequencyThreshold is added last without a further factor. Because every field
        // equals compares also feeds the hash, equal configs always hash alike.
        return Long.hashCode(this.cleanupFrequencyThreshold) + hash2;
    }

    @Override
    public final String toString() {
        // f2_2.p starts the builder with the class label and the first value. Each later helper
        // pairs one value with the label of the next field, so labels and values alternate until
        // the closing parenthesis.
        StringBuilder sbT = f2_2.p(this.recentDelayMs, "FilePersistenceConfig(recentDelayMs=", ", maxBatchSize=");
        sbT.append(this.maxBatchSize);
        FormatHelpers.appendField(sbT, ", maxItemSize=", this.maxItemSize, ", maxItemsPerBatch=");
        sbT.append(this.maxItemsPerBatch);
        sbT.append(", oldFileThreshold=");
        sbT.append(this.oldFileThreshold);
        FormatHelpers.appendField(sbT, ", maxDiskSpace=", this.maxDiskSpace, ", cleanupFrequencyThreshold=");
        return CommonUtils.appendAndBuild(this.cleanupFrequencyThreshold, ")", sbT);
    }
}
