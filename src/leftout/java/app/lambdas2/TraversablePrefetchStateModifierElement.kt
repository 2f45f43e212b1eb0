/*
 * Private data-class element that sets its PrefetchStateRef on a ListItemStyle node at creation
 * and again on every update; equality comes from the data class.
 */
package app.lambdas2

import node.ModifierNodeElement

private data class TraversablePrefetchStateModifierElement(
    val prefetchState: PrefetchStateRef
) : ModifierNodeElement<ListItemStyle>() {
    override fun create(): ListItemStyle =
        ListItemStyle().also {
            it.prefetchState = prefetchState
        }

    override fun update(node: ListItemStyle) {
        node.prefetchState = prefetchState
    }
}
