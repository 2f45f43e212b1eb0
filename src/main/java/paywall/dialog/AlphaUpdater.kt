/*
 * Animator update listener that sets the dimming view's alpha to each animated value.
 */
package paywall.dialog

import android.animation.ValueAnimator
import workdata.DelegatingBridge
import app.dimming.DimmingManager
import app.views.PaywallView

class AlphaUpdater(
    private val owner: DelegatingBridge,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Needs the owner's delegate to be a DimmingManager whose dimming view is a PaywallView, and
     * the animator to produce Floats.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        ((owner.delegate as DimmingManager).dimmingView as PaywallView).alpha = animation.animatedValue as Float
    }
}
