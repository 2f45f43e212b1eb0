/*
 * A WebView whose scrolling can be switched off: while scrollingEnabled is false, scroll bars are
 * hidden, scrollTo and overscroll do nothing, and drag touches are swallowed.
 */
package app.paywall.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public abstract class ScrollLockWebView extends WebView {

    public boolean scrollingEnabled;

    public ScrollLockWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setScrollingEnabled(scrollingEnabled);
    }

    public final void setScrollingEnabled(boolean isEnabled) {
        scrollingEnabled = isEnabled;
        setVerticalScrollBarEnabled(isEnabled);
        setHorizontalScrollBarEnabled(isEnabled);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (!scrollingEnabled) {
            // Returning false reports that no overscroll took place.
            return false;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public final void scrollTo(int x, int y) {
        if (scrollingEnabled) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Only drags are consumed, so taps and other actions still reach the page.
        if (!scrollingEnabled && motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }
}
