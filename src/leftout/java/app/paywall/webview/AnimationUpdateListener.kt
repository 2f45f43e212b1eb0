/*
 * Applies each animation frame's value to a target chosen by kind, casting the target to the type
 * that kind expects. A mismatched kind and target throws ClassCastException on the first frame.
 */
package app.paywall.webview

import android.animation.ValueAnimator
import android.view.Window
import com.google.android.material.timepicker.ClockHandView
import display.WindowUtils
import fade.FadeAnimationHolder
import overlay.AlphaTarget
import overlay.ViewAlphaHolder
import progress.ArcProgressView
import status.StatusHolder

internal class AnimationUpdateListener(
    private val kind: Int,
    private val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Stores the progress, then walks the weak listener list. Cleared references are
                // removed, shown layouts are redrawn, and hidden ones get a() instead of a redraw.
                val state = target as AnimatorState
                state.progress = animation.animatedValue as Float
                val iterator = state.listeners.iterator()
                while (iterator.hasNext()) {
                    val layout = iterator.next().get()
                    if (layout == null) iterator.remove()
                    else if (layout.isShown) layout.invalidate()
                    else layout.a()
                }
            }

            1 -> {
                val view = target as ArcProgressView
                view.sweepAngle = (animation.animatedValue as Float)
                // Only the dirty rectangle is invalidated, not the whole view.
                view.invalidate(view.dirtyRect)
            }

            2 -> {
                val holder = target as FadeAnimationHolder
                holder.view.alpha = (animation.animatedValue as Float)
            }

            3 -> {
                val window = target as Window
                // This kind expects an Int animated value, unlike the Float kinds.
                WindowUtils.setAttribute(window, animation.animatedValue as Int)
            }

            4 -> {
                val view = target as ClockHandView
                view.c(animation.animatedValue as Float)
            }

            5 -> {
                val holder = target as ViewAlphaHolder
                holder.view.alpha = (animation.animatedValue as Float)
            }

            else -> {
                // The safe cast means a non-Float animated value is skipped instead of throwing.
                val holder = target as StatusHolder
                (animation.animatedValue as? Float)?.let { (holder.bref as AlphaTarget).setAlpha(it) }
            }
        }
    }
}
