/*
 * Receives values through d and, by caseId, either calls owner.onDismissed when a StateEvent is
 * Dismissed (case 0) or stores each value as owner's new TaskState.
 */
package app.compose.util

import app.events.StateEvent
import app.tasks.TaskState
import app.taskstate.TaskStateHolder
import hk0.i_2
import tg0.a_2

class StateCollector(val owner: TaskStateHolder, val caseId: Int) : i_2 {
    override fun d(value: Any?, continuation: a_2?): Any? = when (caseId) {
        0 -> when (value as StateEvent) {
            StateEvent.Dismissed -> {
                owner.onDismissed()
                Unit
            }
        }
        else -> {
            // A value that is not a TaskState fails this cast with ClassCastException.
            val newState = value as TaskState
            owner.taskState.setValue(newState)
            Unit
        }
    }
}
