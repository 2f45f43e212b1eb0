/*
 * Reports a failed paywall download with attempt and bundle counts; as a plain TimedEvent it gets
 * no dispatcher callback.
 */
package app.billing.event

data class PaywallsDownloadError(
    override val timestamp: Long,
    val error: String,
    val isConfigDownloaded: Boolean,
    val downloadTimeTakenMS: Long?,
    val bundleDownloadTimeMS: Long?,
    val numBundles: Int?,
    val numBundlesNotDownloaded: Int?,
    val numAttempts: Int?,
    val numBundleAttempts: Int?,
    val totalInitializeTimeMS: Long?
) : TimedEvent(timestamp)
