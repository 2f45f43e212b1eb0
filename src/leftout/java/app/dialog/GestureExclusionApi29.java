/*
 * Excludes from system gestures the i-by-i2 area that starts at the view's top-left corner,
 * passing a single-rectangle array through b0_2.m.
 */
package app.dialog;

import android.graphics.Rect;

import kotlin.collections.b0_2;

public class GestureExclusionApi29 extends GestureExclusionHelper {

    @Override
    public final void updateExclusionRects(ExclusionTargetView view, int i, int i2) {
        view.setSystemGestureExclusionRects(b0_2.m(new Rect[]{new Rect(0, 0, i, i2)}));
    }
}
