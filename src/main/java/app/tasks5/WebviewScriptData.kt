/*
 * Pairs a merged context string with a localized prices string.
 */
package app.tasks5

data class WebviewScriptData(
    val mergedContext: String,
    val localizedPrices: String,
)
