// Stand-in for the paywall SDK's ShimmerLayout, which the tree names but does not hold: a layout
// whose shimmer moves across it; V is the shimmer's travel in pixels.
package com.velnelia.paywall.ui

import android.content.Context
import android.widget.FrameLayout

open class ShimmerLayout(context: Context) : FrameLayout(context) {
    @JvmField
    var V: Float = 0f

    open fun stopShimmerAnimation() {
        invalidate()
    }
}
