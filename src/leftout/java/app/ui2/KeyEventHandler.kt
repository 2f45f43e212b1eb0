/*
 * Serves as one of two callbacks, chosen by kind. Kind 0 handles key input for a clickable
 * element: it launches press tasks, fires the click and moves focus. Kind 1 schedules a
 * batch-write block on an executor. Both public constructors pass their arguments into the same
 * six untyped fields, so each field is cast according to the constructor that built the instance.
 */
package app.ui2

import java.util.concurrent.Executor
import app.core.InputKey
import app.core.KeyEvents
import app.core.KeyInput
import app.executor.TaskExecutor
import app.focus.FocusController
import app.focus.FocusControllerImpl
import app.interaction.InteractionTracker
import app.logging.EventLogger
import app.runnables.HapticRunnable
import app.state.ObservableValue
import app.storage.BatchWriter
import app.tasks.TaskScope
import app.tasks.launchTask

/**
 * For kind 0, onEvent is the click callback, lock is the focus controller, name is the interaction
 * tracker and logger is the press state. For kind 1, scope is the executor, onEvent is the writer,
 * lock is the write lock, name is the feature name and logger is the event logger.
 */
class KeyEventHandler private constructor(
    val kind: Int,
    val scope: Any,
    val onEvent: Any,
    val lock: Any,
    val name: Any,
    val logger: Any,
) : (Any?) -> Any {

    constructor(
        scope: TaskScope,
        onClick: () -> Unit,
        focusController: FocusController,
        interactionTracker: InteractionTracker,
        pressState: ObservableValue,
    ) : this(0, scope, onClick, focusController, interactionTracker, pressState)

    constructor(
        executor: TaskExecutor,
        writer: BatchWriter,
        featureWriteLock: Any,
        featureName: String,
        internalLogger: EventLogger,
    ) : this(1, executor, writer, featureWriteLock, featureName, internalLogger)

    override fun invoke(it: Any?): Any {
        if (kind == 0) {
            val scope = scope as TaskScope
            val keyEvent = (it as KeyInput).nativeKeyEvent
            if (KeyEvents.eventType(keyEvent) == 2 && keyEvent.isClickKey()) {
                // This case does not return, so a type-2 click key still goes on to the focus
                // checks below.
                scope.launchTask(block = KeyPressTask(name as InteractionTracker, logger as ObservableValue, null, 0))
            }
            if (KeyEvents.eventType(keyEvent) == 1 && keyEvent.isClickKey()) {
                (onEvent as () -> Unit).invoke()
                // The click callback runs before the mode-1 press task is launched, and the event
                // is reported as consumed.
                scope.launchTask(block = KeyPressTask(name as InteractionTracker, logger as ObservableValue, null, 1))
                return true
            }

            if (KeyEvents.eventType(keyEvent) == 2) {
                when {
                    KeyEvents.keyOf(keyEvent.keyCode) == InputKey.ForwardPrimary ||
                        KeyEvents.keyOf(keyEvent.keyCode) == InputKey.ForwardSecondary -> {
                        val focusDirection = 1
                        (lock as FocusControllerImpl).moveFocus(focusDirection, true)
                        return true
                    }
                    KeyEvents.keyOf(keyEvent.keyCode) == InputKey.BackwardPrimary ||
                        KeyEvents.keyOf(keyEvent.keyCode) == InputKey.BackwardSecondary -> {
                        val focusDirection = 2
                        (lock as FocusControllerImpl).moveFocus(focusDirection, true)
                        return true
                    }
                }
            }
            // Any other event type or key is reported as not consumed.
            return false
        } else {
            val block = it as (BatchWriter) -> Unit
            // Passes the executor, a label made from the feature name, the logger and a
            // HapticRunnable that wraps this handler and the block. The call always returns Unit.
            com.bumptech.glide.c_2.t(
                scope as Executor,
                "eventWriteScopeInvoke-${name as String}",
                logger as EventLogger,
                HapticRunnable(this, 28, block),
            )
            return Unit
        }
    }
}
