/*
 * Suspends until a frame callback fires and passes the given function to the callback that eo.j_2
 * builds around the continuation. If the dispatcher drives the same choreographer, the callback
 * joins the dispatcher's pending list so that one posted dispatcher callback serves them all.
 * Otherwise the callback is posted directly, and on both paths cancellation unregisters it.
 */
package app.callbacks

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

// Frame clock backed by [choreographer]. When [dispatcher] drives the same choreographer the
// frame callback is queued with the dispatcher's own frame instead of being posted separately.
class ChoreographerFrameClock(
    val choreographer: Choreographer,
    val dispatcher: FrameDispatcher,
) : r1.r0_2 {
    override suspend fun <R> r(function: (Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val callback = eo.j_2(co, this, function)
            if (dispatcher.choreographer == choreographer) {
                synchronized(dispatcher.lock) {
                    dispatcher.pendingCallbacks.add(callback)
                    // Because frameScheduled is checked and set under the lock, at most one
                    // dispatcher frame callback is posted until the flag is cleared again.
                    if (!dispatcher.frameScheduled) { dispatcher.frameScheduled = true; dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback) }
                }
                co.invokeOnCancellation { dispatcher.removeFrameCallback(callback) }
            } else {
                choreographer.postFrameCallback(callback)
                co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
}
