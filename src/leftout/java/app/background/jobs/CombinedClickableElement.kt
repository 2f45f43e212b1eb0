/*
 * Builds a ClickableNode from its four properties in a() and, in b(), pushes the same properties
 * into an existing node so that node can be reused. equals and hashCode compare those properties,
 * with both callbacks compared by identity.
 */
package app.background.jobs

import ui.compose2.r_2
import i3.l_2
import i3.x0_2

internal class CombinedClickableElement(
    val interactionSource: i0.j_2?,
    val onClick: () -> Unit,
    val onLongClick: (() -> Unit)?,
    val enabled: Boolean,
) : x0_2() {
    override fun a(): r_2 =
        ClickableNode(interactionSource, onClick, onLongClick, enabled)

    override fun b(modifierNode: r_2) {
        val node = modifierNode as ClickableNode
        val isNull = node.onLongClick == null
        node.hapticFeedbackEnabled = true
        var isInteractionSourceChange = false
        // A flip between having and lacking a long-click handler, e.g. the old node had null and
        // the new element has one, clears current interactions and forces the pointer input reset
        // below.
        if (isNull != (onLongClick == null)) {
            node.clearInteractions()
            l_2.o(node)
            isInteractionSourceChange = true
        }
        node.onLongClick = onLongClick
        if (!node.pointerInputReady) {
            isInteractionSourceChange = true
        }
        node.updateNode(interactionSource, null, enabled, true, null, null, onClick)
        if (isInteractionSourceChange) {
            // This runs only after updateNode has stored the new values, and both the false and
            // true pointer inputs are reset.
            node.pointerInputNode?.l1()
            node.resetPointerInput(false)
            node.resetPointerInput(true)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != CombinedClickableElement::class.java) return false
        other as CombinedClickableElement
        if (interactionSource != other.interactionSource ||
            enabled != other.enabled ||
            onClick !== other.onClick ||
            onLongClick !== other.onLongClick
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = interactionSource?.hashCode() ?: 0
        var h = wg.m_2.h(wg.m_2.h(result * 961, 31, enabled), 29791, true)
        h = (onClick.hashCode() + h) * 961
        val v0 = onLongClick
        val v = (h + (v0?.hashCode() ?: 0)) * 961
        return true.hashCode() + v
    }
}
