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

    public ScrollLockWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setScrollingEnabled(scrollingEnabled);
    }

    public final void setScrollingEnabled(boolean isEnabled) {
        scrollingEnabled = isEnabled;
        setVerticalScrollBarEnabled(isEnabled);
        setHorizontalScrollBarEnabled(isEnabled);
    }

    @Override
    public final boolean overScrollBy(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, boolean z) {
        if (!scrollingEnabled) {
            // Returning false reports that no overscroll took place.
            return false;
        }
        return super.overScrollBy(i, i2, i3, i4, i5, i6, i7, i8, z);
    }

    @Override
    public final void scrollTo(int i, int i2) {
        if (scrollingEnabled) {
            super.scrollTo(i, i2);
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
