/*
 * Animator update listener that copies each animated value into the view's vertical translation.
 */
package paywall.dialog

import android.animation.ValueAnimator
import android.view.View

internal class TranslationYUpdater(
    private val view: View,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast fails.
        view.translationY = animation.animatedValue as Float
    }
}
