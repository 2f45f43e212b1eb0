/*
 * Events of one paywall's presentation: shown, not shown, skipped; and purchase outcomes the
 * presentation reports.
 */
package paywall.event

data class PaywallOpen(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val viewType: PaywallViewType,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val paywallUnavailableReason: String?,
) : EventWithName()

data class PaywallOpenFailed(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val loadTimeTakenInMs: Long?,
    val loadingBudgetInMs: Long?,
    val error: String?,
    val paywallUnavailableReason: String?,
) : EventWithName()

data class PaywallSkipped(val triggerName: String, override val timestamp: Long) : PaywallEvent()

data class PurchaseFailed(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
    val error: String?,
) : PurchaseEvent()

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
) : PaywallEvent()

data class PurchaseCancelled(
    override val productId: String,
    override val triggerName: String,
    override val paywallName: String,
    override val timestamp: Long,
    override val isSecondTry: Boolean,
) : PurchaseEvent()

data class PaywallWebViewRendered(
    override val timestamp: Long,
    override val triggerName: String,
    override val paywallName: String,
    override val isSecondTry: Boolean,
    val webviewRenderTimeTakenMS: Long?,
    val paywallUnavailableReason: String?,
) : EventWithName()
