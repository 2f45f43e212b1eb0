/*
 * Ties one fetched bundle to its key, bundle ID and byte size.
 */
package app.config

internal data class BundleFetchResult(
    val key: String,
    val bundleId: String,
    val bundle: BundleContent,
    val sizeBytes: Long
)
