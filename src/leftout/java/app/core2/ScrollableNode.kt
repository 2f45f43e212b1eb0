/*
 * Drag node that forwards drag deltas to a DraggableState and launches the start and stop
 * callbacks as coroutines. drag wraps forEachDelta in a block passed to state.drag and returns
 * either the suspension marker or Unit. The callback overrides launch only while the node is
 * attached and the callback is not the DraggableDefaults no-op.
 */
@file:Suppress("UNCHECKED_CAST")

package app.core2

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.MutableInteractionSource
import gestures.DragStartedTask
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ScrollableNode(
    canDrag: Function1<Any?, Boolean>,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
    orientation: Orientation
) : ScrollNodeBase(canDrag, enabled, interactionSource, orientation) {
    /**
     * These lateinit fields must be assigned before drag or the callbacks read them; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var state: DraggableState
    lateinit var orientation: Orientation
    var startDragImmediately: Boolean = false
    lateinit var onDragStarted: Function3<Any?, Any?, Any?, Any?>
    lateinit var onDragStopped: Function3<Any?, Any?, Any?, Any?>
    var reverseDirection: Boolean = false

    override fun startDragImmediately(): Boolean {
        return startDragImmediately
    }

    override fun drag(forEachDelta: ScrollOwner, continuation: ScrollOwner): Any? {
        val state = this.state
        val priority = MutatePriority.Default
        val outcome = state.drag(androidx.lifecycle.j_2(forEachDelta, this, null, 23), continuation)
        if (outcome == COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    override fun onDragStarted(startedPosition: Long) {
        if (isAttached && onDragStarted != DraggableDefaults.noOpOnDragStarted) {
            // UNDISPATCHED runs DragStartedTask at once on the current thread, up to its first
            // suspension, instead of queuing it.
            coroutineScope.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = DragStartedTask(this, startedPosition, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    override fun onDragStopped(event: DragStopped) {
        if (isAttached && onDragStopped != DraggableDefaults.noOpOnDragStopped) {
            // Same rule as onDragStarted: nothing is launched when the node is detached or the
            // callback is the no-op default.
            coroutineScope.launch(
                start = CoroutineStart.UNDISPATCHED,
                block = androidx.lifecycle.j_2(this, event, null, 24) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
