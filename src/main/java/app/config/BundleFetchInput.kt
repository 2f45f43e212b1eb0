/*
 * Holds the key, bundle ID and URL needed to fetch one bundle.
 */
package app.config

data class BundleFetchInput(
    val key: String,
    val bundleId: String,
    val bundleUrl: String,
)
