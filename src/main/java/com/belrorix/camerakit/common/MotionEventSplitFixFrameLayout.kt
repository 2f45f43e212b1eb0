package com.belrorix.camerakit.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.belrorix.camerakit.internal.MotionEventSplitFix

/**
 * [FrameLayout] that passes every incoming [MotionEvent] through a [MotionEventSplitFix] before dispatching it.
 */
class MotionEventSplitFixFrameLayout : FrameLayout {

    /**
     * Constructs a [MotionEventSplitFixFrameLayout] without attributes.
     */
    @Suppress("Unused")
    constructor(context: Context) : this(context, null)

    /**
     * Constructs a [MotionEventSplitFixFrameLayout] with the default style attribute.
     */
    @Suppress("Unused")
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Produces the corrected copy of each event handed to [dispatchTouchEvent].
     */
    @JvmField
    val splitFix = MotionEventSplitFix()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The fixed event is a separate instance from ev, so it is recycled here while ev stays
        // with the caller, who owns it.
        val fixed = splitFix.fix(ev)
        return try {
            super.dispatchTouchEvent(fixed)
        } finally {
            // Recycling in finally releases the fixed event even when dispatch throws.
            fixed.recycle()
        }
    }

    /**
     * The other constructors delegate here, passing null attributes and a default style attribute
     * of 0.
     */
    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId)
}
