/*
 * Waits for the duration returned by the y2_2 found on the node, then calls onLongClick if it is
 * set. Variants 0 and 1 also call a(0) on x2.c_2 when hapticFeedbackEnabled is true, set their own
 * triggered flag, call h(null) on their job and clear both the job and pending fields. Other
 * variants only wait and invoke.
 */
package app.background.jobs

import app.callbacks.y2_2

class ReleaseSuspendLambda(
    val node: ClickableNode,
    val variant: Int,
) {
    suspend operator fun invoke(scope: ek0.b0_2) {
        when (variant) {
            0 -> {
                ek0.e0_2.l((i3.l_2.h(node, j3.p1_2.u) as y2_2).b())
                node.onLongClick?.invoke()
                if (node.hapticFeedbackEnabled) {
                    (i3.l_2.h(node, j3.p1_2.l) as x2.c_2).a(0)
                }
                // The flag is set only after the callback and the feedback have run.
                node.longClickTriggered = true
                node.longClickJob?.h(null)
                node.longClickJob = null
                node.longClickPending = null
            }
            1 -> {
                ek0.e0_2.l((i3.l_2.h(node, j3.p1_2.u) as y2_2).b())
                node.onLongClick?.invoke()
                if (node.hapticFeedbackEnabled) {
                    (i3.l_2.h(node, j3.p1_2.l) as x2.c_2).a(0)
                }
                node.secondaryLongClickTriggered = true
                node.secondaryLongClickJob?.h(null)
                node.secondaryLongClickJob = null
                node.secondaryLongClickPending = null
            }
            else -> {
                ek0.e0_2.l((i3.l_2.h(node, j3.p1_2.u) as y2_2).b())
                node.onLongClick?.invoke()
            }
        }
    }

}
