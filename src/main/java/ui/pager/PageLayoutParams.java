/*
 * Layout parameters for a pager's children, adding decor, gravity, width-factor and needs-measure
 * fields to the base width and height. One constructor takes explicit sizes; the other reads them
 * from layout attributes.
 */
package ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PageLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int gravity;
    public float widthFactor;
    public boolean needsMeasure;

    public PageLayoutParams(int width, int height) {
        super(width, height);
    }

    public PageLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
