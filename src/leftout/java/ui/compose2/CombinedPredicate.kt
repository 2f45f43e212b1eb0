/*
 * Joins two modifiers into one chain in which the first always precedes the second. all is true
 * only if both halves satisfy the predicate. fold visits the first half's elements before the
 * second's.
 */
package ui.compose2

class CombinedPredicate(
    val first: Modifier3,
    val second: Modifier3,
) : Modifier3 {
    override fun all(predicate: (Modifier2) -> Boolean): Boolean =
        first.all(predicate) && second.all(predicate)
    override fun <R> fold(initialValue: R, operation: (R, Modifier2) -> R): R =
        second.fold(first.fold(initialValue, operation), operation)
    /**
     * With the comma joiner an empty chain prints as [] and two elements print as [a, b].
     */
    override fun toString(): String = "[" + fold("", CommaJoiner) + "]"
    override fun equals(other: Any?): Boolean =
        other is CombinedPredicate && first == other.first && second == other.second
    /**
     * Same formula as equals' fields, so equal pairs hash equally; swapping first and second gives
     * a different hash.
     */
    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()
}
