/*
 * Three outcomes: a bundle id alone, a bundle id with HTML text, or failure.
 */
package app.paywall.config

sealed class BundleResult2 {
    data class Cached(val bundleId: String) : BundleResult2()
    data class Html(val bundleId: String, val htmlContent: String) : BundleResult2()
    data object Failed : BundleResult2()
}
