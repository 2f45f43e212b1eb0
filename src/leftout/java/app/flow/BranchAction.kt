/*
 * Wraps one of two DownloadController drag calls as a no-argument callback. Kinds 1 and 2 call
 * resetDrag; kind 0 and every other kind call endDrag. Each call passes the controller first,
 * followed by the two shared LongRefs.
 */
package app.flow

import kotlin.Unit
import kotlin.jvm.internal.Ref

class BranchAction(val first: Ref.LongRef, val second: DownloadController, val third: Ref.LongRef, val kind: Int) : Function0<Any?> {

    /**
     * Takes the controller after the second LongRef and moves it into the second slot, so invoke
     * passes the same arguments whichever constructor was used.
     */
    constructor(first: Ref.LongRef, third: Ref.LongRef, second: DownloadController, kind: Int) : this(first, second, third, kind)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                DownloadController.endDrag(second, first, third)
                return Unit
            }
            1 -> {
                DownloadController.resetDrag(second, first, third)
                return Unit
            }
            2 -> {
                DownloadController.resetDrag(second, first, third)
                return Unit
            }
            else -> {
                DownloadController.endDrag(second, first, third)
                return Unit
            }
        }
    }
}
