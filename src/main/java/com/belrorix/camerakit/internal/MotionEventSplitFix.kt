package com.belrorix.camerakit.internal

import android.view.MotionEvent

/**
 * Mends a split touch stream: a view that gets only part of a multi-touch gesture may see a
 * pointer going down or up while it holds a single pointer, which for it is a plain down or up.
 */
class MotionEventSplitFix {

    /**
     * Returns a copy of [event], mended where needed; the caller recycles the copy.
     */
    fun fix(event: MotionEvent): MotionEvent {
        val fixed = MotionEvent.obtain(event)
        if (event.pointerCount == 1) {
            when (event.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN -> fixed.action = MotionEvent.ACTION_DOWN
                MotionEvent.ACTION_POINTER_UP -> fixed.action = MotionEvent.ACTION_UP
            }
        }
        return fixed
    }
}
