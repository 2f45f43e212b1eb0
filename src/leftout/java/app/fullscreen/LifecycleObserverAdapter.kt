/*
 * Routes Android lifecycle events to one of five kinds of target, picking the branch by id and
 * casting target to the type that branch expects, so one observer class can serve several owners.
 */
package app.fullscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.backstack.BackStackEntry
import app.callbacks.AttachedView
import app.navigation.NavigatorLifecycleListener
import app.playback.ActivityEventBus

// id selects how the lifecycle event is applied to target.
class LifecycleObserverAdapter(@JvmField val id: Int, @JvmField val target: Any?) :
    LifecycleEventObserver {
  @Suppress("UNCHECKED_CAST")
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (id) {
      0 -> {
        target as SavedStateRestarter
        // Only ON_START and ON_STOP change started; every other event leaves it as it was.
        if (event == Lifecycle.Event.ON_START) target.started = true
        else if (event == Lifecycle.Event.ON_STOP) target.started = false
      }
      1 -> {
        target as AttachedView
        if (event == Lifecycle.Event.ON_DESTROY) target.dispose()
      }
      2 -> {
        target as (Lifecycle.Event) -> Unit
        target(event)
      }
      3 -> {
        target as ActivityEventBus
        if (event == Lifecycle.Event.ON_PAUSE) {
          target.pause()
        }
      }
      else -> {
        target as NavigatorLifecycleListener
        target.latestState = event.targetState
        if (target.eventBacklog != null) {
          // Runs only while eventBacklog is non-null; entries are visited last to first, and each
          // is given the event's target state before its backlog is processed.
          for (i in target.pendingActivities.reversed()) {
            (i.arguments.innerLifecycleOwner as BackStackEntry).state = event.targetState
            i.arguments.hostState = event.targetState
            i.arguments.processEventBacklog()
          }
        }
      }
    }
  }
}
