/*
 * Keeps a suspended call's locals in mutable fields and re-enters that call on resume by passing
 * itself as the only non-null argument to y0_2.h. The suppression lets it extend ContinuationImpl,
 * which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import app.core2.y0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var kindA: Any? = null
    var kindB: Any? = null
    var ownerA: Any? = null
    var ownerB: Any? = null
    var pendingJob: pg0.g_2? = null
    var firstArg: Any? = null
    var secondArg: Any? = null
    var counter: Any? = null
    var cacheHolder: ca.h_2? = null
    var dispatchState: kotlin.jvm.internal.j0_2? = null
    var scaleY: Float = 0f
    var flagX: Boolean = false
    var modeHolder: c3.u_2? = null
    var payload: Any? = null
    var resultValue: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is saved first so the re-entered call can read what the awaited step produced
        // or threw.
        this.resultValue = result
        // Marks the call as a resumption so the suspending function continues where it stopped.
        this.labelBits = labelBits or Int.MIN_VALUE
        return y0_2.h(
            null, null, null, null,
            null, null, null, this
        )
    }
}
