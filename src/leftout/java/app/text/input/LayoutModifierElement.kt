/*
 * Creates and updates a layout node from a text style and a width and height. Nodes are changed
 * only when one of the three values differs, and each change re-resolves the style and invalidates
 * the node.
 */
package app.text.input

internal class LayoutModifierElement(
    val key: TextStyle,
    val width: Int,
    val height: Int
) : ModifierNodeElement<LayoutModifierNode>() {
    override fun create(): LayoutModifierNode {
        return LayoutModifierNode().apply {
            style = this@LayoutModifierElement.key
            width = this@LayoutModifierElement.width
            height = this@LayoutModifierElement.height
            // -1 marks the cached size as unknown, so a new node computes its size on first use.
            cachedWidth = -1
            cachedHeight = -1
        }
    }

    override fun update(node: LayoutModifierNode) {
        val semanticsConfiguration = node
        if (key != semanticsConfiguration.style ||
            semanticsConfiguration.width != this.width ||
            semanticsConfiguration.height != this.height) {
            semanticsConfiguration.style = this.key
            semanticsConfiguration.width = this.width
            semanticsConfiguration.height = this.height
            // The style is re-resolved against the node's current layout direction, so the stored
            // result always matches the new key.
            semanticsConfiguration.styleResult = TextRangeFactory.resolve(
                this.key, NodeSupport.layoutNodeOf(semanticsConfiguration).direction
            )
            // The node is marked dirty before it is invalidated, so the next pass recomputes its
            // size.
            semanticsConfiguration.dirty = true
            NodeSupport.invalidate(semanticsConfiguration)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutModifierElement) return false

        if (this.key != other.key) return false
        if (this.width != other.width) return false
        if (this.height != other.height) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal elements always hash equally.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }
}
