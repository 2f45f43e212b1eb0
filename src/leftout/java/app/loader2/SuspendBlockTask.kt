/*
 * Runs one suspending action for an owner, picked by the case index fixed at construction. Most
 * cases call the owner's lifecycle directly, one collects a built flow, and the fallback hands
 * control to a session run.
 */
package app.loader2

import app.bridge.CallbackHandler
import app.bridge.TaskContinuation
import app.callbacks.SessionRunner
import app.conversation2.ArrayEmitFlow
import app.state.BlockFlows
import app.streams.StateFlowFactory
import kotlinx.coroutines.CoroutineScope

class SuspendBlockTask(
    private val owner: TaskOwner,
    private val caseIndex: Int
) {
    suspend fun run(scope: CoroutineScope) {
        // Any index outside 0 to 4, including a negative one, falls through to the session run.
        when (caseIndex) {
            0 -> owner.lifecycle.update(true)
            1 -> owner.lifecycle.refresh()
            2 -> owner.lifecycle.sync()
            3 -> {
                // Wraps a block built from the owner in a state flow, then collects it through an
                // array-emitting flow into a callback handler for the same owner.
                val flow = StateFlowFactory.newStateFlow(BlockFlows.create(FlowBlock(owner, 7)), 1)
                ArrayEmitFlow(3, flow).collect(CallbackHandler(7, owner))
            }
            4 -> owner.lifecycle.restore()
            else -> {
                // Never returns normally.
                SessionRunner.runSession(owner, TaskContinuation(owner, null, 23))
            }
        }
    }
}
