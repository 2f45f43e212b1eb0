/*
 * Holds loosely typed fields that each constructor uses differently. One form is a compacting
 * array of layer jobs driven by a LayerRunner. Another is a single current SuspendSource guarded
 * by a SuspendMutex. The third is a lock object with a state value broadcast to weakly held
 * listeners. Each method casts the fields at use, so it works only on an instance built by the
 * matching constructor. getInstance lazily creates one shared instance from a Context.
 */
package app.tasks7

import android.content.Context
import analytics.core.TelemetryHolder
import app.coroutines.SuspendSource
import app.injector.ContextRunnable
import app.runner.RunnerCancellation
import app.sync.SuspendMutex
import gesture.touch.DeferredAction
import layer.LayerJob
import layer.LayerRunner
import layer.LayerState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class TaskQueue {
  companion object {
    var instance: TaskQueue? = null

    /**
     * Synchronized so that concurrent first calls create one instance, and every later call
     * returns it whatever context is passed.
     */
    @Synchronized
    fun getInstance(context: Context): TaskQueue? {
      if (instance == null) {
        instance = TaskQueue(context)
      }
      return instance
    }

    /**
     * Compacts the queue by dropping finished jobs and, if any were dropped,
     * asks the runner to update unless it is already doing so.
     */
    fun drain(t: TaskQueue) {
      // j is the write index, so live jobs slide down in order. For example, size 4 with [live,
      // finished, live, finished] becomes [live, live, null, null] with size 2. A null slot ends
      // the scan, and entries after it are no longer counted.
      var j = 0
      val array = t.queue as Array<LayerJob?>
      val k = t.size

      for (i in 0 until k) {
        val p = array[i] ?: break

        if (p.state == 4 && !p.handle.isRunning()) {
          array[i] = null
          continue
        }
        if (j != i) {
          // Move to front a job that is alive yet
          array[j] = p
          array[i] = null
        }
        j++
      }

      t.size = j
      // The flag stops re-entry: if requestUpdate leads back into drain, the nested call only
      // compacts. The flag is reset even if requestUpdate throws.
      if (k != j && !t.dispatching) {
        t.dispatching = true
        try {
          (t.runner as LayerRunner).requestUpdate(false)
        } finally {
          t.dispatching = false
        }
      }
    }
  }

  val runner: Any
  /**
   * Used as the re-entry guard in drain, as the equal-level takeover permission in tryAcquire, and
   * as the broadcast marker in updateState.
   */
  var dispatching: Boolean = false

  val listeners: Any
  var queue: Any? = null
  var size: Int = 0

  /**
   * Reads size under the queue's monitor, so it throws whenever queue is null.
   */
  public val rootSize: Int
    get() {
      synchronized(queue!!) {
        return size
      }
    }

  public constructor(layerRunner: LayerRunner) {
    runner = layerRunner
    listeners = LayerState()
    queue = arrayOfNulls<LayerJob>(2)
  }

  public constructor(singleRunner: TelemetryHolder, dispatching: Boolean) {
    this.runner = singleRunner
    this.dispatching = dispatching
    listeners = SuspendMutex()
  }

  public constructor(context: Context) {
    // The constructor also schedules a ContextRunnable with this instance and the context on this
    // executor.
    runner = LogUtil.backgroundExecutor()

    listeners = CopyOnWriteArrayList<StateListener>()

    queue = Any()

    size = 0

    (runner as Executor).execute(ContextRunnable(this, 19, context))
  }

  public suspend fun acquire(source: SuspendSource) {
    val mutex = listeners as SuspendMutex
    mutex.lock()
    try {
      // The slot is cleared only if source is still the holder, so a stale release cannot evict a
      // newer holder.
      if (source === queue) {
        queue = null
      }
    } finally {
      mutex.unlock(null)
    }
  }

  /**
   * Makes [source] the current holder at level [salt]. A previous holder that is
   * still active at a higher or equal level blocks this, unless the levels are equal
   * and [dispatching] is set; otherwise the previous holder is cancelled and awaited.
   *
   * @return True if succeeded, false if blocked.
   */
  public suspend fun tryAcquire(salt: Int, source: SuspendSource): Boolean {
    val mutex = listeners as SuspendMutex
    mutex.lock()

    try {
      val current = queue as SuspendSource?
      val success = !(current != null && current.isActive() && (size.let {
        it >= salt && (it != salt || !dispatching)
      }))
      if (success) {
        // The previous holder is cancelled and joined while the mutex is still held, so no other
        // acquire can interleave before the new holder is stored.
        current?.let {
          it.cancel(RunnerCancellation(runner as TelemetryHolder))
          it.join()
        }
        queue = source
        size = salt
      }
      return success
    } finally {
      mutex.unlock(null)
    }
  }

  fun updateState(state: Int) {
    val list = listeners as CopyOnWriteArrayList<StateListener>

    // Drops listeners whose weak reference has been cleared, and CopyOnWriteArrayList allows
    // removal during this iteration.
    list.forEach { listener ->
      if (listener.ref.get() == null) list.remove(listener)
    }

    var iterator: Iterator<StateListener>
    synchronized(queue!!) {
      // A repeat of the current state while dispatching is set returns without notifying anyone.
      if (dispatching && size == state) return
      dispatching = true
      size = state

      // The iterator is taken under the lock, but notification happens outside it, each listener
      // getting a DeferredAction on its own executor.
      iterator = list.iterator()
    }
    iterator.forEach { listener ->
      listener.executor.execute(DeferredAction(29, listener))
    }
  }
}
