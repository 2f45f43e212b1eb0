/*
 * Holds a ticket status header's title and font weight as a value object whose equality covers
 * both fields.
 */
package app.conversation

class TicketStatusHeaderArgs(val title: String, val fontWeight: x3.k_2) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketStatusHeaderArgs) return false
        if (title != other.title) return false
        if (fontWeight != other.fontWeight) return false
        return true
    }

    /**
     * The hash multiplies the title hash by 31 and adds fontWeight.d, so two equal titles with
     * different d values hash apart.
     */
    override fun hashCode(): Int = title.hashCode() * 31 + fontWeight.d

    override fun toString(): String = "TicketStatusHeaderArgs(title=$title, fontWeight=$fontWeight)"
}
