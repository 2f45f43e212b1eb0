/*
 * Wraps a two-argument callback in a modifier element whose node delegates to a context-menu node.
 * Update only swaps the callback, so the delegate chain built in create stays in place.
 */
package app.elements

import app.dispatch2.LambdaDispatcher2
import app.ui.compose.TextFieldState3
import ui.compose2.ModifierNode

internal class FunctionNodeElement(
    val block: Function2<Any?, Any?, Unit>,
) : TextFieldState3() {
    override fun create(): ModifierNode = CallbackNode().also {
        it.callback = block
        val dispatcher = LambdaDispatcher2(3, it)
        it.delegate(ContextMenuNode().apply { menuState = dispatcher })
    }

    override fun update(
        node: ModifierNode,
    ) {
        (node as CallbackNode).callback = block
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FunctionNodeElement) return false

        // Compares by reference, so a newly created lambda always counts as a change.
        if (block !== other.block) return false

        return true
    }

    override fun hashCode(): Int {
        return block.hashCode()
    }
}
