/*
 * Scrolls the listener's scroll state by an adjustment rounded away from zero, then re-measures
 * the layout against the given viewport bounds when a full layout was requested.
 */
package app.loader2

import app.core2.scrollBy
import app.layout.ViewportBounds

class ScrollAdjustAction(
    private val connectionListener: ConnectionListener,
    private val scrollAdjustment: Float,
    private val needsFullLayout: Boolean,
    private val viewportHeight: ViewportBounds,
) {
    suspend fun call() {
        connectionListener.scrollState.scrollBy(scrollAdjustment.roundDirectionally())
        if (needsFullLayout) {
            connectionListener.layoutHolder.measurer.measure(viewportHeight)
        }
    }

    /**
     * Rounds away from zero: 2.1 becomes 3 and -2.1 becomes -3. NaN and infinite values are passed
     * through unchanged.
     */
    private fun Float.roundDirectionally(): Float = if (isNaN() || isInfinite()) {
        this
    } else if (this > 0f) {
        kotlin.math.ceil(this.toDouble()).toFloat()
    } else {
        kotlin.math.floor(this.toDouble()).toFloat()
    }
}
