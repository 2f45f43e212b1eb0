/*
 * Stores the locals of a suspended call in scope, observer and ref so they survive suspension.
 * invokeSuspend saves the delivered result and sets the sign bit of label. It then calls b_2.H
 * with four nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.text

import android.support.v4.media.session.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pointer.EventScope

class StateMachineContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var scope: EventScope? = null
    var observer: TextObserver? = null
    var ref: kotlin.jvm.internal.g0_2? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return b_2.H(null, null, null, null, this)
    }
}
