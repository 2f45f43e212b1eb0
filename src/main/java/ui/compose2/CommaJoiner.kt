/*
 * Fold operation that joins each modifier element's text onto the accumulator with comma
 * separators.
 */
package ui.compose2

object CommaJoiner : (String, Modifier2) -> String {
    override fun invoke(acc: String, element: Modifier2) = if (acc.isEmpty()) "$element" else "$acc, $element"
}
