/*
 * Attaches a screen's reaction to its list: the callback runs each time the user starts dragging
 * the list.
 */
package app.layout

import androidx.recyclerview.widget.RecyclerView

object ConstraintUtils {
    @JvmStatic
    fun attach(list: RecyclerView, onDragStart: (RecyclerView) -> Unit) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) onDragStart(recyclerView)
            }
        })
    }
}
