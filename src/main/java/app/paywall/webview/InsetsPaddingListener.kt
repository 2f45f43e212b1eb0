/*
 * Places a view against window insets in one of two ways chosen by mode. INSET_OVERLAY sets the
 * top, left and right margins to the cutout insets plus offsetPx. Any other mode pads the sides
 * and bottom by the navigation-bar insets and sets the height to offsetPx plus the bottom inset.
 * The insets are always returned unconsumed.
 */
package app.paywall.webview

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies window insets to a view, as margins or as padding and height depending on [mode].
 */
internal class InsetsPaddingListener(
    private val offsetPx: Int,
    private val mode: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (mode) {
            INSET_OVERLAY -> {
                val cutouts = insets.getInsets(647)
                // Requires the view's layout params to be FrameLayout.LayoutParams. Any other type
                // throws ClassCastException.
                val lp = v.layoutParams as FrameLayout.LayoutParams
                lp.topMargin = cutouts.top + offsetPx
                lp.leftMargin = cutouts.left + offsetPx
                lp.rightMargin = offsetPx + cutouts.right
                v.layoutParams = lp
                insets
            }
            else -> {
                val navigationBars = insets.getInsets(519)
                // Top padding is always 0. Only the sides and bottom follow the insets.
                v.setPaddingRelative(
                    navigationBars.left,
                    0,
                    navigationBars.right,
                    navigationBars.bottom,
                )
                // Example: offsetPx 56 and a bottom inset of 48 give a height of 104 px.
                val targetHeight = offsetPx + navigationBars.bottom
                val layoutParams = v.layoutParams
                // Layout params are reassigned only when the height changes, since assigning them
                // requests a new layout on every insets pass.
                if (layoutParams.height != targetHeight) {
                    layoutParams.height = targetHeight
                    v.layoutParams = layoutParams
                }
                insets
            }
        }
    }

    companion object {
        const val INSET_OVERLAY = 0
        const val OFFSET_ONLY = 1
    }
}
