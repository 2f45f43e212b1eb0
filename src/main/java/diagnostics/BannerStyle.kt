/*
 * How the diagnostic screen's banner looks for a category: its icon and its background and
 * foreground colours, as resource ids.
 */
package diagnostics

data class BannerStyle(val iconRes: Int, val backgroundRes: Int, val foregroundRes: Int)
