/*
 * Holds a single float offset that a drag pushes away from zero and a spring animation pulls back
 * to zero, cancelling any earlier animation job first.
 */
package ui.itemcache

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.spring
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OffsetAnimator {

    private var job: Job? = null

    private var offset: AnimationState<Float, AnimationVector1D> =
        AnimationState(Float.VectorConverter, 0f, 0f)

    val currentOffset: Float
        get() = offset.value

    /**
     * Reads offset.value, so a snapshot observer reading this is tracked.
     */
    val isOffsetNonZero: Boolean get() = 0f != offset.value

    fun reset() {
        job?.cancel()
        // Starts a new state at zero rather than copying, so any running motion is dropped.
        offset = AnimationState(Float.VectorConverter, 0f)
    }

    fun dragBy(yOffset: Float, density: Density, coroutineScope: CoroutineScope) {
        // Only drags larger than OffsetAnimationThreshold in pixels take effect.
        if (yOffset <= with(density) { OffsetAnimationThreshold.toPx() }) return
        // Reads here are not observed, so callers do not subscribe to offset.
        Snapshot.withoutReadObservation {
            val currentValue = offset.value

            job?.cancel()
            if (offset.isRunning) {
                // Example: running at -10 and dragged by 20 gives -30, which then springs back to
                // 0.
                offset = offset.copy(value = currentValue - yOffset)
            } else {
                offset = AnimationState(Float.VectorConverter, -yOffset)
            }

            job = coroutineScope.launch {
                offset.animateTo(
                    0f,
                    spring(stiffness = 400f, visibilityThreshold = 0.5f),
                    sequentialAnimation = true
                )
            }
        }
    }
}
