/*
 * Finds the navigation-event dispatcher owner for the current composition. A value provided
 * through dispatcherLocal wins. Otherwise the search walks up the hosting view tree to the nearest
 * view tagged with an owner. The result is null when neither source yields one.
 */
package app.navigation2

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.navigationevent.NavigationEventDispatcherOwner
import com.lorreria.lorreria.R

object ViewTreeDispatcherLookup {

  /**
   * Static local with a null default, so it counts as absent unless an ancestor composable
   * provides it.
   */
  val dispatcherLocal =
    staticCompositionLocalOf<NavigationEventDispatcherOwner?> { null }

  @Composable
  fun findDispatcher(): NavigationEventDispatcherOwner? {

  val local =
        dispatcherLocal.current

      return if (local != null) {
            local
        } else {
            // Walks up from the hosting view until a view carries the owner tag.
            var view: View? =
          LocalView.current
            var owner: NavigationEventDispatcherOwner? = null
            while (view != null) {
              owner =
                  view.getTag(R.id.view_tree_navigation_event_dispatcher_owner)
                      // A tag of another type is treated the same as no tag, and the walk
                      // continues upward.
                      as? NavigationEventDispatcherOwner
              if (owner != null) {
                break
              }
              // Also follows a disjoint-parent link when there is no ordinary parent; the loop
              // ends when the result is not a View.
              view = view.getParentOrViewTreeDisjointParent() as? View
            }
            owner
        }
  }
}
