/*
 * Events of one paywall's presentation: shown, not shown, skipped; and purchase outcomes the
 * presentation reports. They are the older package's classes (app.billing.event) under the names
 * this package's callers use; a config download error stays here, as the facade names its fields.
 */
package paywall.event

typealias PaywallOpen = app.billing.event.PaywallOpen
typealias PaywallOpenFailed = app.billing.event.PaywallOpenFailed
typealias PaywallSkipped = app.billing.event.PaywallSkipped
typealias PurchaseFailed = app.billing.event.PurchaseFailed
typealias PaywallsDownloadSuccess = app.billing.event.PaywallsDownloadSuccess
typealias PurchaseCancelled = app.billing.event.PurchaseCancelled
typealias PaywallWebViewRendered = app.billing.event.PaywallWebViewRendered

/** A config download that failed, or fell back to the fallback config; figures of the attempt. */
data class PaywallsDownloadError(
    override val timestamp: Long,
    val error: String,
    val configDownloaded: Boolean,
    val downloadTimeTakenMS: Long?,
    val bundleDownloadTimeMS: Long?,
    val numBundles: Int?,
    val numBundlesNotDownloaded: Int?,
    val numAttempts: Int?,
    val numBundleAttempts: Int?,
    val totalInitializeTimeMS: Long?,
) : PaywallEvent()
