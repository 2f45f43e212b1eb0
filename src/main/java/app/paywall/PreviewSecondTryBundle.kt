/*
 * Groups a bundle's id, HTML, store and Stripe product ids, and scroll flag.
 */
package app.paywall

internal data class PreviewSecondTryBundle(
    val bundleId: String,
    val bundleHtml: String,
    val productIds: List<String>,
    val stripeProductIds: List<String>,
    val shouldEnableScroll: Boolean?
)
