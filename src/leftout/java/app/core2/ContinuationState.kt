/*
 * Holds the resume state of Gestures.scrollBy. On resume it saves the outcome, sets the sign bit
 * of label and calls scrollBy again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState(arg1: Continuation<Any?>?) : ContinuationImpl(arg1) {
    var sink: kotlin.jvm.internal.h0_2? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return Gestures.scrollBy(null, 0f, this)
    }
}
