/*
 * Runs one of eleven one-argument suspend bodies, chosen by kind, against the argument held in
 * value. invoke calls create to get a fresh instance holding the argument, then calls
 * invokeSuspend on it with a successful Unit result. No body suspends, so each result is returned
 * directly: a Boolean test on the argument, a log line, or a change to a metadata holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation2

import android.os.Build
import android.util.Log
import app.deduper.WrapperPrefsStore
import app.executor.ArticleMetadataHolder
import app.nav.RunState
import app.paging.PagingEvent
import app.paywall.BundleDownloadStatus
import app.paywall.DownloadFailed
import app.paywall.DownloadSucceeded
import conversation.state.ConversationClientState
import kotlin.collections.IndexedValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.h0
import kotlinx.coroutines.flow.SharingCommand

class SessionSuspendLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Arity 2 counts the argument plus the continuation; kind is copied so the new instance
        // runs the same body.
        val lambda = SessionSuspendLambda(2, completion as Continuation<Any?>, kind)
        lambda.value = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be the continuation; the branch result comes back as the lambda's return value.
        return (create(p1, p2 as Continuation<*>) as SessionSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = when (kind) {
        0 -> {
            // getOrThrow rethrows a failure passed in on resumption before value is used; every
            // branch does this first.
            result.getOrThrow()
            (value as String).h0().toString()
        }
        1 -> {
            result.getOrThrow()
            // Every command other than START gives true, for example STOP.
            value as SharingCommand != SharingCommand.START
        }
        2 -> {
            result.getOrThrow()
            Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + value as String)
            Unit
        }
        3 -> {
            result.getOrThrow()
            when (value as BundleDownloadStatus) {
                // Only these two statuses give true; any other status gives false.
                DownloadFailed, DownloadSucceeded -> true
                else -> false
            }
        }
        4 -> {
            result.getOrThrow()
            (value as ConversationClientState).conversation != null
        }
        5 -> {
            result.getOrThrow()
            value as RunState == RunState.ShutDown
        }
        6 -> {
            result.getOrThrow()
            val holder = value as ArticleMetadataHolder
            // The map is cleared only after checkMutable returns.
            holder.checkMutable()
            holder.map.clear()
            Unit
        }
        7 -> {
            result.getOrThrow()
            // True when the state is not a StateFlowSource.
            value as FlowState !is StateFlowSource
        }
        8 -> {
            result.getOrThrow()
            // Any non-null argument gives true, with no cast.
            value != null
        }
        9 -> {
            result.getOrThrow()
            val event = value as PagingEvent
            // The event is logged only when the Paging tag is loggable at level 2, which is
            // Log.VERBOSE.
            if (Build.ID != null &&
                Log.isLoggable("Paging", 2)
            ) {
                Log.v("Paging", "Sent $event", null)
            }
            Unit
        }
        else -> {
            // The else branch covers kind 10 and every other kind; the value is written under
            // WrapperPrefsStore.versionKey.
            result.getOrThrow()
            (value as ArticleMetadataHolder).put(WrapperPrefsStore.versionKey, "10.7.1")
            Unit
        }
    }
}
