/*
 * Records a fatal exception for the open session, then closes that session and opens a new one. It
 * returns a task for the follow-up work. The millisecond timestamp is stored in seconds by integer
 * division, so 1500 ms becomes 1 s. With no open session, or with collection disabled, an already
 * completed null task is returned.
 */
package crashlytics

import android.util.Log

import com.facebook.react.devsupport.u_2

import continuations.SessionContinuation

import metadata.EventMetadata

import taskutil.TaskResults

import tasks.TaskSource

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

import kotlin.collections.t0_2

class FatalEventWriter(
    val owner: SessionController,
    val timestamp: Long,
    val exception: Throwable?,
    val thread: Thread,
    val settings: u_2
) : Callable<Any?> {
    override fun call(): Any? {
        val timestampSeconds = timestamp / 1000
        val currentSessionId = owner.openSessionId()
        if (currentSessionId == null) {
            Log.e("FirebaseCrashlytics", "Tried to write a fatal exception while no session was open.", null)
            return TaskResults.forResult(null as Void?)
        }
        // Must run on the controller's background worker thread.
        owner.backgroundWorker.checkRunningOnThread()

        val message = owner.reportingCoordinator
        val logText = "Persisting fatal event for session " + currentSessionId
        // Level 2 is Log.VERBOSE, so the message is only logged when verbose logging is enabled.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", logText, null)
        }
        val sessionData = EventMetadata(currentSessionId, timestampSeconds, t0_2.d())
        // The event is persisted under the current session id before finalizeSessions closes that
        // session.
        message.persistEvent(exception, thread, "crash", sessionData, true)

        owner.markFatalEvent(timestamp)
        owner.finalizeSessions(false, settings, false)
        // A newly created CrashlyticsController supplies the id for the next session.
        owner.startSession(CrashlyticsController().id, false)
        if (!owner.collectionSettings.isEnabled()) {
            return TaskResults.forResult(null as Void?)
        } else {
            val controller = settings.i
            val pendingTask = ((controller as AtomicReference<*>).get() as TaskSource).task
            val executor = owner.executors.commonExecutor
            val continuation = SessionContinuation()
            // The continuation receives this writer and runs on the common executor only after the
            // pending task succeeds.
            continuation.writer = this
            val executorService = pendingTask.continueOnSuccess(executor, continuation)
            return executorService
        }
    }
}
