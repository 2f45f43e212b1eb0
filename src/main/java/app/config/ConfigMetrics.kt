/*
 * Records the timings, bundle counts and attempt counts of one config fetch, and whether the
 * config was downloaded.
 */
package app.config

data class ConfigMetrics(
    val downloadTimeTakenMS: Long,
    val bundleDownloadTimeMS: Long?,
    val numBundles: Int,
    val numBundlesFromCache: Int,
    val numBundlesNotDownloaded: Int,
    val uncachedBundleSizeKB: Long?,
    val numAttempts: Int,
    val numBundleAttempts: Int,
    val configDownloaded: Boolean,
) {
    companion object {
        /**
         * Sets every count and time to zero, leaves the bundle timing and size null, and sets
         * configDownloaded to false.
         */
        val EMPTY = ConfigMetrics(0, null, 0, 0, 0, null, 0, 0, false)
    }
}
