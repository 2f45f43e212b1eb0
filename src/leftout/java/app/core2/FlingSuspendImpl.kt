/*
 * Continuation that resumes DraggableAnchors.fling: it stores the delivered outcome in result,
 * sets the top bit of label and calls fling again with itself and a velocity of 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.FloatRef

class FlingSuspendImpl(
    val owner: DraggableAnchors,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var offsetRef: FloatRef? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0

    public override fun invokeSuspend(data: Result<Any?>): Any? {
        this.result = data
        this.label = label or Int.MIN_VALUE
        return DraggableAnchors.fling(owner, 0.0F, this)
    }
}
