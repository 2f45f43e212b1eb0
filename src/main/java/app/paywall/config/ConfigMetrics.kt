/*
 * Holds the timings and counts gathered while fetching a config and its bundles, carried by every
 * FetchResult.
 */
package app.paywall.config

data class ConfigMetrics(
    val downloadTimeTakenMS: Long,
    val bundleDownloadTimeMS: Long?,
    val numBundles: Int,
    val numBundlesFromCache: Int,
    val numBundlesNotDownloaded: Int,
    val uncachedBundleSizeKB: Long?,
    val numAttempts: Int,
    val numBundleAttempts: Int,
    val configDownloaded: Boolean
) {
    companion object {
        /**
         * Baseline with zero counts and times, null for the optional bundle time and size, and
         * configDownloaded false.
         */
        val EMPTY = ConfigMetrics(
            downloadTimeTakenMS = 0,
            bundleDownloadTimeMS = null,
            numBundles = 0,
            numBundlesFromCache = 0,
            numBundlesNotDownloaded = 0,
            uncachedBundleSizeKB = null,
            numAttempts = 0,
            numBundleAttempts = 0,
            configDownloaded = false
        )
    }
}
