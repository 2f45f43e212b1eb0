/*
 * Runs one of three jobs when the target view's tree finishes a layout pass, chosen by mode. Mode
 * 0 unregisters itself and runs the payload as a Runnable once. Mode 1 stays registered and hides
 * the payload view whenever the scroll view's a() returns true. Any other mode unregisters itself
 * and sets the overlay's bottom padding from the activity's screen density and navigation bar
 * height. The caller must add the listener to the target's ViewTreeObserver.
 */
package app.bridge;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import chathead.LauncherOverlayManager;

import io.intercom.android.sdk.views.ContentAwareScrollView;

public final class GlobalLayoutTask implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final Object payload;
    public final ViewGroup target;

    public GlobalLayoutTask(final ViewGroup root, final Object args, final int mode) {
        this.mode = mode;
        this.target = root;
        this.payload = args;
    }

    /**
     * Builds a mode-2 task whose target is the overlay and whose payload is the activity, which is
     * what the default branch casts and reads.
     */
    public GlobalLayoutTask(final LauncherOverlayManager launcherOverlayManager, final FrameLayout overlayView, final Activity activity) {
        this(overlayView, activity, 2);
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                // Removing the listener first means the Runnable runs at most once, even if it
                // causes another layout.
                this.target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((Runnable) this.payload).run();
                break;
            }
            case 1: {
                if (((ContentAwareScrollView) this.target).a()) {
                    ((View) this.payload).setVisibility(View.GONE);
                    return;
                }
                break;
            }
            default: {
                // Pad the overlay's bottom so it clears the navigation bar.
                final FrameLayout overlayView = (FrameLayout) this.target;
                // Unregistering before setPadding stops the layout pass that the padding change
                // requests from running this branch again.
                overlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // At density 2.0 this is 48 px, and the 8 dp extra below is 16 px.
                final int desiredExtraPadding = (int) (((Activity) this.payload).getResources().getDisplayMetrics().density * 24.0f);
                try {
                    final int extraBottomSpacePadding = (int) (((Activity) this.payload).getResources().getDisplayMetrics().density * 8.0f);

                    int navigationBarHeight = 0;
                    final Resources res = ((Activity) this.payload).getResources();
                    final int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    // getIdentifier returns 0 when no such resource exists, so the height stays 0.
                    if (resId > 0) {
                        navigationBarHeight = res.getDimensionPixelSize(resId);
                    }

                    // At density 2.0, a 96 px bar gives a bottom padding of 112, and with no bar
                    // the else branch gives 64.
                    if (navigationBarHeight > 0) {
                        overlayView.setPadding(overlayView.getPaddingLeft(), overlayView.getPaddingTop(), overlayView.getPaddingRight(), navigationBarHeight + extraBottomSpacePadding);
                    } else {
                        // No navigation bar height known: use a fixed fallback padding.
                        overlayView.setPadding(overlayView.getPaddingLeft(), overlayView.getPaddingTop(), overlayView.getPaddingRight(), extraBottomSpacePadding + desiredExtraPadding);
                    }
                } catch (Throwable t) {
                    // Any failure while reading resources falls back to the same 8 dp plus 24 dp
                    // as the no-bar case; all three paths keep the left, top and right padding.
                    overlayView.setPadding(
                            overlayView.getPaddingLeft(),
                            overlayView.getPaddingTop(),
                            overlayView.getPaddingRight(),
                            (int) (((Activity) this.payload).getResources().getDisplayMetrics().density * 8.0f) + desiredExtraPadding);
                }
            }
        }
    }
}
