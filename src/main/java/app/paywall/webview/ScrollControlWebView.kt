/*
 * A WebView whose user and programmatic scrolling can be switched off. While scrollingEnabled is
 * false, touch moves are swallowed, overScrollBy refuses to scroll and scrollTo does nothing.
 * setScrollingEnabled flips the flag and both scroll bars together.
 */
package app.paywall.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

internal abstract class ScrollControlWebView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : WebView(context, attrs, defStyleAttr) {
    private var scrollingEnabled = true

    init {
        isVerticalScrollBarEnabled = true
        // The vertical bar starts on regardless of the flag, while the horizontal one follows it.
        isHorizontalScrollBarEnabled = scrollingEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_MOVE is consumed, so down and up events still reach the WebView and taps
        // keep working. A null event falls through to super.
        if (!scrollingEnabled && (event?.action == MotionEvent.ACTION_MOVE)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Returning false without calling super leaves the scroll position unchanged.
        if (!scrollingEnabled) {
            return false
        }
        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

    override fun scrollTo(x: Int, y: Int) {
        // Ignores programmatic scroll calls while scrolling is disabled.
        if (scrollingEnabled) {
            super.scrollTo(x, y)
        }
    }

    // Toggles scrolling together with both scroll bars.
    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
        isVerticalScrollBarEnabled = enabled
        isHorizontalScrollBarEnabled = enabled
    }
}
