/*
 * Runs one repeating ValueAnimator shared by the registered ShimmerLayout views. addLayout
 * registers a layout and starts the animator if none exists. Each update stores the progress,
 * invalidates shown layouts, stops hidden ones and drops cleared references. When removeLayout
 * empties the list, a delayed check on the main looper ends the animator unless a layout was added
 * in the meantime.
 */
package app.paywall.webview

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import com.velnelia.paywall.ui.ShimmerLayout
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal class ShimmerAnimator {
    companion object {
        private const val START_DELAY_MILLIS: Long = 500
    }

    /**
     * Weak references let layouts be collected without unregistering. Iteration walks a snapshot
     * of the copy-on-write list, so removals during setProgress do not disturb the loop.
     */
    val shimmerLayouts = CopyOnWriteArrayList<WeakReference<ShimmerLayout>>()
    private var animator: ValueAnimator? = null

    private var progress = 0f
        private set

    fun getProgress() = progress

    fun setProgress(progress: Float) {
        this.progress = progress
        for (shimmerLayoutRef in shimmerLayouts) {
            val shimmerLayout = shimmerLayoutRef.get()
            if (shimmerLayout != null) {
                if (shimmerLayout.isShown) {
                    shimmerLayout.invalidate()
                } else {
                    shimmerLayout.stopShimmerAnimation()
                }
            } else {
                // The list's iterator does not support removal, so drop the stale reference directly
                shimmerLayouts.remove(shimmerLayoutRef)
            }
        }
    }

    fun addLayout(shimmerLayout: ShimmerLayout, duration: Long, interpolator: TimeInterpolator) {
        // Any existing entry for this layout is removed first, so the layout is registered only
        // once.
        shimmerLayouts.removeAll { it.get() == shimmerLayout || it.get() == null }
        shimmerLayouts.add(WeakReference<ShimmerLayout>(shimmerLayout))
        startAnimator(duration, interpolator)
    }

    fun removeLayout(shimmerLayout: ShimmerLayout) {
        shimmerLayouts.removeAll { it.get() == shimmerLayout || it.get() == null }
        val animator = animator
        if (animator != null && animator.isStarted && shimmerLayouts.isEmpty()) {
            Handler(Looper.getMainLooper()).postDelayed(
                { stopAnimatorIfIdle() },
                START_DELAY_MILLIS
            )
        }
    }

    fun startAnimator(duration: Long, interpolator: TimeInterpolator) {
        // An existing animator keeps its original duration and interpolator, and the new ones are
        // ignored.
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            setInterpolator(interpolator)
            setDuration(duration)
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                setProgress(progress)
            }

            start()
        }
    }

    private fun stopAnimatorIfIdle() {
        if (shimmerLayouts.isEmpty()) {
            // Listeners are removed first so that end(), which jumps to the final value, does not
            // call setProgress again.
            animator?.removeAllUpdateListeners()
            animator?.end()
            animator = null
        }
    }
}
