/*
 * An Animation that, on each frame, either pushes progress into a RefreshLayout or reports
 * transition progress to a TransitionFragment. The layout constructor takes mode 0, where progress
 * grows with time, or mode 1, where it shrinks. The fragment constructor fixes the mode at 2.
 */
package app.screens

import android.view.animation.Animation
import android.view.animation.Transformation
import app.stack.TransitionFragment

class ScreenProgressAnimation : Animation {
    val mode: Int
    val target: Any

    constructor(
        layout: RefreshLayout,
        mode: Int
    ) : super() {
        this.mode = mode
        this.target = layout
    }

    constructor(
        mFragment: TransitionFragment
    ) : super() {
        this.mode = 2
        this.target = mFragment
    }

    public override fun applyTransformation(
        interpolatedTime: Float,
        transformation: Transformation?
    ) {
        when (this.mode) {
            0 -> {
                (this.target as RefreshLayout).setAnimationProgress(interpolatedTime)
            }
            // At an interpolatedTime of 0.25 the progress is 0.75, so the circle shrinks as the
            // animation runs.
            1 -> {
                (this.target as RefreshLayout).setAnimationProgress(1.0f - interpolatedTime)
            }
            else -> {
                super.applyTransformation(interpolatedTime, transformation)
                val fragment = this.target as TransitionFragment
                // The flag is true while fragment.state is below 7. For example, state 3 gives
                // true and state 7 gives false.
                fragment.dispatchTransitionProgress(!(fragment.state >= 7), interpolatedTime)
            }
        }
    }
}
