/*
 * Counts and timing for one round of bundle fetching: bundles, cache hits, failures, maximum
 * attempts and uncached size.
 */
package app.config

internal data class BundleFetchMetrics(
    val downloadTimeMS : Long?,
    val numBundles: Int,
    val numBundlesFromCache: Int,
    val numBundlesFailed: Int,
    val numMaxAttempts: Int,
    val uncachedBundleSizeBytes: Long
) {
    companion object {
        /**
         * All counts are zero, and downloadTimeMS is null rather than 0.
         */
        val EMPTY = BundleFetchMetrics(
            downloadTimeMS = null,
            numBundles = 0,
            numBundlesFromCache = 0,
            numBundlesFailed = 0,
            numMaxAttempts = 0,
            uncachedBundleSizeBytes = 0L
        )
    }
}
