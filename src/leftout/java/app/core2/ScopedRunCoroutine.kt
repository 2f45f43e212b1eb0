/*
 * Runs one of two suspending bodies in a given scope, chosen by the constructor used. The first
 * body marks the host busy and runs an EntitlementRefreshCoroutine through host.a0. It then resets
 * the host's flags and releases host.e0 on every exit. The second body launches a coroutine
 * without waiting for it, then sends a condition built from callback.w.
 */
package app.core2

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Two unrelated suspending bodies share this class; [kind] selects the one that runs.
 */
class ScopedRunCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val session: Any?,
    private val source: Any?,
    private val timeoutMillis: Long
) : suspend (CoroutineScope) -> Unit {

    constructor(
        owner: g0.y_2,
        session: g0.d4_2,
        source: g0.s_2,
        timeoutMillis: Long
    ) : this(0, owner, session, source, timeoutMillis)

    constructor(
        owner: g0.l2_2,
        session: g1.a0_2,
        timeoutMillis: Long,
        source: i0.j_2
    ) : this(1, owner, session, source, timeoutMillis)

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                val host = this.owner as g0.y_2
                val mutex = host.e0
                // The scope's job becomes the parent job handed to the refresh body.
                val parentJob = scope.coroutineContext.job
                // Only a cancellation is handed on as the cause; any other failure cleans up without one.
                try {
                    host.h0 = true
                    val state = host.a0
                    // session and host swap places here to match the kind 0 constructor, which
                    // takes the d4_2 value first.
                    state.f(
                        b0.o1_2.Default,
                        EntitlementRefreshCoroutine(
                            this.session as g0.d4_2,
                            host,
                            this.source as g0.s_2,
                            this.timeoutMillis,
                            parentJob
                        )
                    )
                    mutex.b()
                } catch (cancelled: CancellationException) {
                    host.h0 = false
                    mutex.a(cancelled)
                    host.f0 = false
                    throw cancelled
                } catch (thrown: Throwable) {
                    host.h0 = false
                    mutex.a(null)
                    host.f0 = false
                    throw thrown
                }
                // The normal exit repeats the catch cleanup, in the same order, with a null cause.
                host.h0 = false
                mutex.a(null)
                host.f0 = false
            }

            else -> {
                val callback = this.session as g1.a0_2
                val interactions = this.source as i0.j_2
                // launch returns at once, so the lines below run while that coroutine may still be
                // going.
                scope.launch(block = b0.c_2(4, this.timeoutMillis, callback, interactions, null))
                val loader = this.owner as g0.l2_2
                val pane = loader.e()
                val job = callback.w
                if (job != null) {
                    val condition = if (pane) i0.m_2(job) else i0.k_2(job)
                    interactions.b(condition)
                }
                // Cleared whether or not a condition was sent, so a later run sends nothing unless
                // the value is set again.
                callback.w = null
            }
        }
    }
}
