/*
 * Refreshes the paging items when the lifecycle reaches ON_RESUME while the current refresh load
 * state is a LoadError. Any other event, or a resume when refresh is not in error, leaves the
 * items untouched. Both kinds run the same check.
 */
package app.compose2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import paging.PagingItems
import pagingstate.LoadError

class ResumeObserver(
    val controller: PagingItems,
    val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> if (event == Lifecycle.Event.ON_RESUME && (controller.getLoadState().refresh is LoadError)) {
                controller.refresh()
            }
            else -> if (event == Lifecycle.Event.ON_RESUME && (controller.getLoadState().refresh is LoadError)) {
                controller.refresh()
            }
        }
    }
}
