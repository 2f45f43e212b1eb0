/*
 * Builds and refreshes a ContextMenuRequesterNode from four captured objects. Create passes them
 * to the node in field order. Update rewires an existing node: it unlinks the old requester, links
 * owner and node to each other, and syncs owner's state with whether the node is attached.
 */
package app.elements

import app.loader2.DataStoreReadTask
import app.ui.compose.TextFieldState3
import ui.compose2.ModifierNode
import ui.text.ConversationContent
import ui.text.TextScope

internal class AttachedStateElement(
    val owner: ContextMenuRequester,
    val modifier: DataStoreReadTask,
    val scope: TextScope,
    val connector: ConversationContent,
) : TextFieldState3() {
    override fun create(): ModifierNode {
        val elements = scope
        val path = connector
        val logger = owner
        val modifier = this.modifier
        return ContextMenuRequesterNode(logger, modifier, elements, path)
    }

    override fun update(node: ModifierNode) {
        val requesterNode = node as ContextMenuRequesterNode
        // Cleared first so the old requester no longer points at a node that now belongs to owner.
        requesterNode.requester.node = null
        requesterNode.requester = owner
        owner.node = requesterNode
        owner.state = if (requesterNode.isAttached) RequesterState.Attached else RequesterState.Detached
        requesterNode.calculateRect = modifier
        requesterNode.calculateOffset = scope
        requesterNode.calculatePosition = connector
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachedStateElement) return false
        // Identity comparison on all four fields, so any newly created argument leads to update.
        return owner === other.owner
                && this.modifier === other.modifier
                && this.scope === other.scope
                && this.connector === other.connector
    }

    override fun hashCode(): Int {
        return (((owner.hashCode() * 31) + modifier.hashCode()) * 31 +
                scope.hashCode()) * 31 + connector.hashCode()
    }
}
