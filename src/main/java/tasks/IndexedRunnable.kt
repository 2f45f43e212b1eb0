/*
 * A runnable whose kind chooses what it runs on its target. Kind 9 delivers the pending event
 * through the helper to the listener registered for its key.
 */
package tasks

import events.PendingEvent
import results.SplashScreenHelper

class IndexedRunnable(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            9 -> (target as SplashScreenHelper).dispatchToListener(payload as PendingEvent)
        }
    }
}
