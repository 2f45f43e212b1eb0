/*
 * Keeps two insertion-ordered sets, sources and destinations, which are compared and hashed
 * together.
 */
package app.filesystem.support

class PairedMoves {
    /**
     * Duplicates are dropped, and set equality ignores order, so two instances holding the same
     * members in a different order are equal.
     */
    val sources: LinkedHashSet<Any?> = LinkedHashSet()
    val destinations: LinkedHashSet<Any?> = LinkedHashSet()

    override fun equals(other: Any?): Boolean = this === other || (other is PairedMoves && sources == other.sources && destinations == other.destinations)

    override fun hashCode(): Int {
        val h = sources.hashCode() * 31
        return destinations.hashCode() + h
    }

    override fun toString(): String = "PairedMoves(sources=$sources, destinations=$destinations)"
}
