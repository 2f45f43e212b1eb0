/*
 * Reports a completed paywall download with nullable timing, cache and attempt figures; being only
 * a TimedEvent, dispatch invokes no callback for it.
 */
package app.billing.event

data class PaywallsDownloadSuccess(
    override val timestamp: Long,
    val downloadTimeTakenMS: Long?,
    val bundleDownloadTimeMS: Long?,
    val localizedPriceTimeMS: Long?,
    val localizedPriceSuccess: Boolean?,
    val numBundles: Int?,
    val numBundlesFromCache: Int?,
    val numAttempts: Int?,
    val numBundleAttempts: Int?,
    val uncachedBundleSizeKB: Long?,
    val totalInitializeTimeMS: Long?,
) : TimedEvent(timestamp)
