/*
 * Layout element that carries a z-index into a Measurement node. It sets the value when it creates
 * the node and copies it again on update.
 */
package ui.compose2

import node.TextFieldState3

class ZIndexElement(val zIndex: Float) : TextFieldState3<Measurement>() {
    override fun create(): Measurement = Measurement().also { it.zIndex = zIndex }
    override fun update(node: Measurement) {
        node.zIndex = zIndex
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ZIndexElement) return false

        // Float.compareTo treats NaN as equal to NaN and separates 0.0 from -0.0. The Float
        // hashCode makes the same distinctions, so equal elements hash alike.
        if (zIndex.compareTo(other.zIndex) != 0) return false

        return true
    }
    override fun hashCode(): Int = zIndex.hashCode()
    override fun toString(): String = "ZIndexElement(zIndex=$zIndex)"
}
