/*
 * Describes a node that carries two optional callbacks: createNode builds a FunctionPairNode
 * holding them, and update copies the same pair onto an existing node. Equality and the hash
 * depend only on that pair.
 */
package app.core

import app.node.TextFieldState3

internal class FunctionPairElement(
    val create: ((Any?) -> Any?)?,
    val update: ((Any?) -> Any?)?
) : TextFieldState3<FunctionPairNode>() {
    override fun createNode() = FunctionPairNode().apply {
        this.createCallback = create
        this.updateCallback = update
    }

    override fun update(node: FunctionPairNode) {
        node.createCallback = create
        node.updateCallback = update
    }

    // Callbacks are compared by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionPairElement) return false
        if (create !== other.create) return false
        return update === other.update
    }

    override fun hashCode(): Int {
        // This matches equals: a null callback counts as 0, and identical callback instances
        // always give the same hash.
        return (create?.hashCode() ?: 0) * 31 + (update?.hashCode() ?: 0)
    }
}
