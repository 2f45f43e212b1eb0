/*
 * Holds an optional two-argument callback as a modifier element. The element creates a
 * ContextMenuAnchorNode and later only replaces that node's callback.
 */
package app.elements

import app.ui.compose.TextFieldState3
import ui.compose2.ModifierNode

internal class SimpleFunctionElement(
    val block: Function2<Any?, Any?, Unit>?,
) : TextFieldState3() {
    override fun create(): ModifierNode =
        ContextMenuAnchorNode(block)

    override fun update(
        node: ModifierNode,
    ) {
        (node as ContextMenuAnchorNode).callback = block
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SimpleFunctionElement)
            return false

        if (block !== other.block)
            return false

        return true
    }

    /**
     * A null block hashes to 0, matching equals, where two null blocks compare as the same.
     */
    override fun hashCode(): Int =
        block?.hashCode() ?: 0
}
