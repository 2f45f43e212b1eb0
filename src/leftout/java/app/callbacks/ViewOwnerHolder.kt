/*
 * Creates a ViewOwnerNode for owner and leaves nodes unchanged on update. Equality is identity, so
 * two holders for the same owner never compare equal even though their hash codes match.
 */
package app.callbacks

// Modifier element that creates a [ViewOwnerNode] for [owner]; it is only equal to itself.
class ViewOwnerHolder(
    val owner: ComposeHostView,
) : i3.x0_2() {
    override fun a(): h2.r_2 = ViewOwnerNode(owner)
    override fun b(node: h2.r_2) { node as ViewOwnerNode }
    override fun equals(other: Any?): Boolean = other === this
    override fun hashCode(): Int = owner.hashCode()
}
