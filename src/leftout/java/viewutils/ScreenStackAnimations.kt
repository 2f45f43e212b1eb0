/*
 * Passes a pair of q_2 values to t on an s0_2, choosing the pair by the d_2 stack animation and by
 * whether the transition is a push. Each branch makes exactly one call to t, so only the pair
 * differs between cases.
 */
package viewutils

import androidx.fragment.app.s0_2
import com.swmansion.rnscreens.b_2.d_2
import m10.q_2

internal fun s0_2.applyStackAnimation(stackAnimation: d_2, isPushTransition: Boolean) {
    if (isPushTransition) {
        when (stackAnimation) {
            d_2.DEFAULT -> t(
                q_2.a,
                q_2.b,
            )

            // NONE passes q_2.q as both values, for push and non-push alike.
            d_2.NONE -> t(
                q_2.q,
                q_2.q
            )

            d_2.FADE -> t(
                q_2.f,
                q_2.g,
            )

            d_2.SLIDE_FROM_RIGHT -> t(
                q_2.w,
                q_2.y,
            )

            d_2.SLIDE_FROM_LEFT -> t(
                q_2.v,
                q_2.z,
            )

            d_2.SLIDE_FROM_BOTTOM -> t(
                q_2.u,
                q_2.t,
            )

            d_2.FADE_FROM_BOTTOM -> t(
                q_2.e,
                q_2.s,
            )

            d_2.IOS_FROM_RIGHT -> t(
                q_2.p,
                q_2.n,
            )

            d_2.IOS_FROM_LEFT -> t(
                q_2.l,
                q_2.j,
            )
        }
    } else {
        when (stackAnimation) {
            d_2.DEFAULT -> t(
                q_2.c,
                q_2.d,
            )

            d_2.NONE -> t(
                q_2.q,
                q_2.q
            )

            // FADE uses the same pair as on push.
            d_2.FADE -> t(
                q_2.f,
                q_2.g,
            )

            // A non-push SLIDE_FROM_RIGHT reuses push SLIDE_FROM_LEFT's pair (v, z), and
            // SLIDE_FROM_LEFT below reuses push SLIDE_FROM_RIGHT's (w, y).
            d_2.SLIDE_FROM_RIGHT -> t(
                q_2.v,
                q_2.z,
            )

            d_2.SLIDE_FROM_LEFT -> t(
                q_2.w,
                q_2.y,
            )

            // Here q_2.t comes first, while on push it comes second.
            d_2.SLIDE_FROM_BOTTOM -> t(
                q_2.t,
                q_2.x,
            )

            d_2.FADE_FROM_BOTTOM -> t(
                q_2.r,
                q_2.h,
            )

            d_2.IOS_FROM_RIGHT -> t(
                q_2.m,
                q_2.o,
            )

            d_2.IOS_FROM_LEFT -> t(
                q_2.i,
                q_2.k,
            )
        }
    }
}
