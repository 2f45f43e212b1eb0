/*
 * Runs one action chosen by the ActionState held in onFirst. ActionStateFirst passes argument to
 * the onOther callback, ActionStateOther calls onAction, ActionStateNone does nothing, and any
 * other state throws IllegalStateError. Both index values lead to the same steps.
 */
package app.intercom.ui2

import app.errors.IllegalStateError
import conversation.state.ActionArgument
import conversation.state.ActionState
import conversation.state.ActionStateFirst
import conversation.state.ActionStateNone
import conversation.state.ActionStateOther

class StateActionRunner(
    val onFirst: ActionState,
    val onOther: Function1<Any, Unit>,
    val argument: ActionArgument,
    val onAction: () -> Unit,
    val index: Int
) : () -> Unit {
    override fun invoke(): Unit {
        when (index) {
            0 -> {
                val state = onFirst
                val argStart = argument
                val cb = onOther

                // onFirst is the state being tested, and onOther is the callback that receives
                // argument.
                if (state is ActionStateFirst) {
                    cb(argStart)
                } else if (state is ActionStateOther) {
                    onAction()
                } else if (state == ActionStateNone) {
                } else {
                    // A state outside the three handled ones ends the call with IllegalStateError
                    // instead of being ignored.
                    throw IllegalStateError(0)
                }
                return Unit
            }
            else -> {
                val state = onFirst
                val argStart = argument
                val cb = onOther

                if (state is ActionStateFirst) {
                    cb(argStart)
                } else if (state is ActionStateOther) {
                    onAction()
                } else if (state == ActionStateNone) {
                } else {
                    throw IllegalStateError(0)
                }
                return Unit
            }
        }
    }
}
