/*
 * Counts taps that come close in both time and place, and runs action on the third. Its count,
 * anchor and last-tap time live in the caller's Ref holders, so the state lasts across events and
 * is shared with whoever created them.
 */
package app.paywall.webview

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Observes a triple-tap to trigger [action]. [touchSlop] is compared with the squared distance
 * from the first tap.
 */
internal class TripleTapListener(
    private val lastTapTime: Ref.LongRef,
    private val anchorX: Ref.FloatRef,
    private val anchorY: Ref.FloatRef,
    private val touchSlop: Float,
    private val tapCount: Ref.IntRef,
    private val action: () -> Unit,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val now = System.currentTimeMillis()
            // The window is inclusive: a 250 ms gap still counts toward the taps.
            val isWithinWindow = (now - lastTapTime.element) <= MULTI_TAP_TIMEOUT
            val dx = event.x - anchorX.element
            val dy = event.y - anchorY.element
            val isWithinSlop = (dx * dx + dy * dy) <= touchSlop

            if (isWithinWindow && isWithinSlop) {
                tapCount.element++
            } else {
                // A tap that is too late or too far away starts a new sequence as tap one and
                // becomes the new anchor.
                tapCount.element = 1
                anchorX.element = event.x
                anchorY.element = event.y
            }
            lastTapTime.element = now

            if (tapCount.element == 3) {
                // Reset to 0 so a fourth quick tap counts as 1 and starts a new sequence.
                tapCount.element = 0
                action()
            }
        }
        // Always returns false, so the view still gets every touch.
        return false
    }

    companion object {
        /** Maximum gap between consecutive taps to accumulate them into a multi-tap. */
        private val MULTI_TAP_TIMEOUT = 250L
    }
}
