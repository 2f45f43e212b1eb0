/*
 * Predicate that is true for every modifier element except composed placeholders.
 */
package ui.compose2

object NotMarkerPredicate : (Modifier2) -> Boolean {
    override fun invoke(it: Modifier2): Boolean =
        it !is Placeholder
}
