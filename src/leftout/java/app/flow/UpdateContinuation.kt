/*
 * Holds the state of a suspended DownloadController.trackHandleDrag call. On resume it stores the
 * result in value, sets the top bit of state, and re-enters trackHandleDrag with null, false and
 * itself; nothing here sets first, second or third.
 */
package app.flow

import app.continuation.ContinuationImpl
import app.bridge4.TextLayoutInput
import kotlin.jvm.internal.Ref

class UpdateContinuation(val owner: DownloadController, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var first: Ref.LongRef? = null

    var second: Ref.LongRef? = null

    var third: TextLayoutInput? = null

    var value: Any? = null

    var state: kotlin.Int = 0

    override fun invokeSuspend(value: kotlin.Any?): kotlin.Any? {
        this.value = value
        state = state or 0x80000000.toInt()
        return DownloadController.trackHandleDrag(owner, null, false, this)
    }
}
