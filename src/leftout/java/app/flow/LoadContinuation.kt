/*
 * Holds the state of a suspended DownloadController.trackTouchDrag call. On resume it stores the
 * result, sets the sign bit of state, and calls trackTouchDrag again with a null first argument
 * and itself.
 */
package app.flow

import app.continuation.ContinuationImpl
import kotlin.jvm.internal.Ref

class LoadContinuation(val owner: DownloadController, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var first: Ref.LongRef? = null

    var second: Ref.LongRef? = null

    var value: Any? = null

    var state: kotlin.Int = 0

    override fun invokeSuspend(value: kotlin.Any?): kotlin.Any? {
        this.value = value
        state = state or 0x80000000.toInt()
        return DownloadController.trackTouchDrag(owner, null, this)
    }
}
