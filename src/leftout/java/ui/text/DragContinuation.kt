/*
 * Stores a suspended call's scope, selection state, ref and Long offset across suspension.
 * invokeSuspend saves the delivered result and calls b_2.g with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.text

import android.support.v4.media.session.b_2
import app.text.input.SelectionState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pointer.EventScope

class DragContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var scope: EventScope? = null
    var state: SelectionState? = null
    var ref: kotlin.jvm.internal.j0_2? = null
    var offset: Long = 0L
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit and leaves the lower 31 bits of label
        // unchanged. Setting it twice therefore changes nothing more.
        label = label or Int.MIN_VALUE
        return b_2.g(null, null, null, 0, this)
    }
}
