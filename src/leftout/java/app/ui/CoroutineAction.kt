/*
 * Adapts three-argument calls into suspend-style steps selected by caseIndex. invoke builds a
 * fresh instance carrying the payload and the continuation from the third argument, then
 * immediately runs invokeSuspend(Unit) on it. invokeSuspend first rethrows a failed result, then
 * acts on the payload: it sets a boolean ref, calls the slider's finish callback, or only casts
 * the payload. The first two constructors always select case 2.
 */
package app.ui

import app.continuation.ContinuationHandle
import app.coroutines.SuspendBlock
import app.functions.TriFunction
import app.results.ResultChecks
import app.ui2.ContentSlot2
import app.tasks6.Tracker
import kotlin.jvm.internal.Ref

class CoroutineAction : SuspendBlock, TriFunction {
    val caseIndex: Int
    var payload: Any? = null

    /**
     * A no-argument instance has arity 3, no continuation and case 2.
     */
    constructor() : super(3, null) {
        caseIndex = 2
    }

    constructor(arity: Int, continuation: ContinuationHandle?) : super(arity, continuation) {
        caseIndex = 2
    }

    /**
     * Arity is fixed at 3 here, whatever caseIndex is chosen.
     */
    constructor(payload: Any?, continuation: ContinuationHandle?, caseIndex: Int) : super(3, continuation) {
        this.caseIndex = caseIndex
        this.payload = payload
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (caseIndex) {
            0 -> CoroutineAction(payload as Ref.BooleanRef, third as ContinuationHandle, 0).invokeSuspend(Unit)

            1 -> CoroutineAction(payload as ContentSlot2, third as ContinuationHandle, 1).invokeSuspend(Unit)

            2 -> {
                val action = CoroutineAction(3, third as ContinuationHandle)
                // For case 2 the payload is the second argument, which must be an array; the first
                // and the payload field of this instance are not used.
                action.payload = second as Array<*>
                action.invokeSuspend(Unit)
                ""
            }

            else -> CoroutineAction(payload as Tracker, third as ContinuationHandle, 3).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // A failed result is rethrown before the ref is touched, so the flag stays
                // unchanged on failure.
                ResultChecks.throwOnFailure(result)
                (payload as Ref.BooleanRef).element = true
                return Unit
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                (payload as ContentSlot2).onChangeFinished.invoke()
                return Unit
            }

            2 -> {
                val values = payload as Array<*>
                ResultChecks.throwOnFailure(result)
                // The element and payload casts throw when the types do not match, so this case
                // and the last still fail on a wrong payload type.
                values[0] as String?
                return ""
            }

            else -> {
                ResultChecks.throwOnFailure(result)
                payload as Tracker
                return Unit
            }
        }
    }
}
