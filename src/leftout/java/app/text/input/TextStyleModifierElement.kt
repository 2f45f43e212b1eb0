/*
 * Wraps a text style as an element that creates nodes holding that style. Each update resolves the
 * style for the node's layout direction and pushes it, with the current font resolver, into the
 * node and its min-size state.
 */
package app.text.input

internal class TextStyleModifierElement(val key: TextStyle) :
    ModifierNodeElement<PaddingSpec>() {

    override fun create(): PaddingSpec {
        return PaddingSpec(key)
    }

    override fun update(node: PaddingSpec) {
        val resolvedStyle = TextRangeFactory.resolve(
            key, NodeSupport.layoutNodeOf(node).direction
        )
        node.updateStyle(resolvedStyle, NodeSupport.read(
            node, HeaderImageKeys.fontResolver) as FontResolver)
        // update requires the node's min-size state to be set already; without it the update
        // throws an illegal-state failure before invalidating.
        val state = node.minSizeState
            ?: throw Failures.illegalState("Min size state is not set.")
        BundleCache.updateState(state, null, null, resolvedStyle, 23)
        NodeSupport.invalidate(node)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyleModifierElement) return false

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
