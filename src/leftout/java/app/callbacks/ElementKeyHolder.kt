/*
 * Creates a StringValueNode holding value and overwrites a node's value on update. Equality and
 * hashing depend only on value, so two holders with equal strings compare equal.
 */
package app.callbacks

// Modifier element that stores [value] on the [StringValueNode] it creates or updates.
internal class ElementKeyHolder(
    val value: String,
) : i3.x0_2() {
    override fun a(): h2.r_2 = StringValueNode().also { it.value = value }
    /**
     * The cast throws if given a node of any other class.
     */
    override fun b(node: h2.r_2) { (node as StringValueNode).value = value }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElementKeyHolder) return false
        if (value != other.value) return false
        return true
    }
    override fun hashCode(): Int = value.hashCode()
}
