/*
 * Fills a lazy row with one entry per element of items. Each entry's content type comes from
 * ListIndexLambda and its content from PagerItemContent, which gets the selected index and the
 * click callback. After the entries are registered, a scroll is launched on scope if the selected
 * index is missing from itemsState.
 */
package app.gallery

import app.lists.ListIndexLambda
import app.ui2.ScrollToItemEffect

class LazyRowItemContent(
    val items: List<*>,
    val itemsState: r1.z0_2,
    val selectedIndex: Int,
    val scope: ek0.b0_2,
    val onItemClick: (Int) -> Unit,
    val lazyListState: m0.u_2
) : (m0.o) -> Unit {
    override fun invoke(lazyRow: m0.o) {
        val size = items.size
        val contentType = ListIndexLambda(3, items)
        val itemContent = b2.i_2(PagerItemContent(selectedIndex, items, onItemClick), true, 2039820996)
        (lazyRow as m0.f_2).s(size, null, contentType, itemContent)

        // Scroll the selected item into view when it is not among the currently visible indices.
        @Suppress("UNCHECKED_CAST")
        val isSelectedComposed = (itemsState.value as List<Int>).contains(selectedIndex)
        if (!isSelectedComposed) {
            // The effect receives the selected index, the lazy list state and the constant 2, and
            // is handed to ek0.e0_2.y together with scope.
            val scrollEffect = ScrollToItemEffect(selectedIndex, 2, lazyListState, null)
            ek0.e0_2.y(scope, null, null, scrollEffect, 3)
        }
    }
}
