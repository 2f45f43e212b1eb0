/*
 * Where a link opened from a paywall came from: a link clicked in the page, or the page's
 * navigate message; value is the name the analytics receive.
 */
package app.paywall.analytics

enum class LinkSource(val value: String) {
    ANCHOR("anchor"),
    NAVIGATE("navigate"),
}
