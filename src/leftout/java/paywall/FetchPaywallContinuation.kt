/*
 * Runs one paywall fetch: it downloads the configuration first when a start time has been
 * recorded, then loads the entity through the content fetcher.
 */
package paywall

import sdk.PaywallSdk

internal class FetchPaywallContinuation(
    private val loader: PaywallLoader2,
    private val item: String,
    private val timeout: Long,
    private val delay: Long
) {

    suspend fun invoke(): Any? {

        // A start time of zero or below skips the download.
        if (PaywallSdk.components.configDownloadStartTime > 0L) {
            loader.downloadConfiguration()
        }
        // The fetcher's method is passed as a reference, so loadEntityWithTraits decides when it
        // runs.
        return loader.loadEntityWithTraits(item, timeout, delay, loader.contentFetcher::fetchEntityAndContent)
    }
}
