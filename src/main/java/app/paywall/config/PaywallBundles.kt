/*
 * Gives the bundle id of a cached or HTML result, and null for Failed.
 */
package app.paywall.config

fun BundleResult2.getBundleId(): String? {
    return when (this) {
        is BundleResult2.Cached -> this.bundleId
        is BundleResult2.Html -> this.bundleId
        BundleResult2.Failed -> null
    }
}
