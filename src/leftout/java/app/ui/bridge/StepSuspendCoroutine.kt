/*
 * Maps caseIndex to one of four suspend calls on a StateHolder, with several indices sharing a
 * call. Any index outside 0 to 12, including negatives, calls show().
 */
package app.ui.bridge

import app.ui2.StateHolder

suspend fun stepSuspend(target: StateHolder, caseIndex: Int) {
    when (caseIndex) {
        0 -> target.show()
        1 -> target.hide()
        2 -> target.expand()
        3 -> target.partialExpand()
        4 -> target.show()
        5 -> target.expand()
        6 -> target.show()
        7 -> target.expand()
        8 -> target.show()
        9 -> target.hide()
        10 -> target.partialExpand()
        11 -> target.hide()
        12 -> target.expand()
        else -> target.show()
    }
}
