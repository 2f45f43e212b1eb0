/*
 * Starts a connection's work inside a coroutine scope. It launches a continuation task for the
 * session and, when one exists, for the job, then bundles the session, callbacks, cache and a
 * tracker task into metadata that it hands to the client.
 */
package app.loader2

import app.callbacks.CallbackClient
import app.callbacks.ErrorReporter
import app.util2.CacheStore
import app.streams.JobHandle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.bridge.TaskContinuation
import app.animation.Modifier2

class ConnectionSuspendLambda(
    private val job: JobHandle?,
    private val session: LayoutInfo,
    private val tracker: ActionCallback,
    private val store: CacheStore,
    private val client: CallbackClient,
    private val provider: Modifier2,
    private val onResult: (Any?) -> Unit,
    private val onStart: () -> Unit,
    private val reporter: ErrorReporter,
    private val onError: (Any?) -> Unit
) {
    suspend fun run(receiver: CoroutineScope) {
        // The undispatched start runs the session task on the current thread until it first
        // suspends, before the job task is launched.
        receiver.launch(start = CoroutineStart.UNDISPATCHED, block = TaskContinuation(session, store, null, 18))

        // A null job skips this launch, and this task uses the scope's default start.
        job?.let { j ->
            receiver.launch(block = TaskContinuation(j, store, null, 19))
        }

        // The tracker task gets the same session, store and scope as the launched tasks.
        val container = TrackerTask(session, tracker, store, receiver)

        // The error reporter goes in as the result processor, and onError is wired as the close
        // callback.
        val args = ArticleMetadata(
            session = session,
            handleProvider = provider,
            cache = store,
            callback = onResult,
            processor = container,
            taskCallback = tracker,
            onTaskStart = onStart,
            resultProcessor = reporter,
            onClose = onError
        )

        // Never returns normally.
        client.process(args)
    }
}
