/*
 * Builds suspend lambdas that each run one task on a ChannelHandle inside the coroutine context of
 * a given scope. A CancellationException from that run is swallowed, so the lambda then returns
 * normally.
 */
package app.ui.bridge

import channel.ChannelHandle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs the first task on [handle] in the context of [scope]; a cancellation is ignored.
 */
fun primaryScopedAction(scope: CoroutineScope, handle: ChannelHandle): suspend (Unit) -> Unit = {
    try {
        // Running under the scope's context means a cancelled scope stops the task. Any exception
        // other than a cancellation still reaches the caller.
        withContext(scope.coroutineContext) { primaryHandleTask(handle) }
    } catch (e: CancellationException) {
        // cancellation is ignored
    }
}

/**
 * Runs the second task on [handle] in the context of [scope]; a cancellation is ignored.
 */
fun secondaryScopedAction(scope: CoroutineScope, handle: ChannelHandle): suspend (Unit) -> Unit = {
    try {
        // Behaves the same as the primary action but runs secondaryHandleTask.
        withContext(scope.coroutineContext) { secondaryHandleTask(handle) }
    } catch (e: CancellationException) {
        // cancellation is ignored
    }
}
