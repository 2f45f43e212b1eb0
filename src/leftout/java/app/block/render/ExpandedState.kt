/*
 * An expanded ProductCacheEntry that holds the onClose callback; toString labels it Expanded.
 */
package app.block.render

data class ExpandedState(val onClose: () -> Unit) : ProductCacheEntry {
    override fun toString(): String = "Expanded(onClose=$onClose)"
}
