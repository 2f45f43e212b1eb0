/*
 * Holds the paints, path and colors for a layered, fill-style drawing. Three translucent variants
 * of black, at alpha 68, 20 and 0, serve as start, middle and end colors.
 * Static color buffers are paired with fixed stop positions for three-color and four-color
 * gradients.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    /**
     * Static color buffers start zero-filled and are shared by every instance; each is sized to
     * match its stop array.
     */
    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = {0.0f, 0.5f, 1.0f};
    public static final int[] fourColors = new int[4];
    /**
     * The first two stops are both 0, so four colors span only three distinct positions.
     */
    public static final float[] fourStops = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Paint ambientPaint = new Paint();
    public final int endColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
    public final Paint fillPaint;
    public final Paint blurPaint;
    public final Path path = new Path();
    public final Paint paint = new Paint();
    public final int startColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
    public final int midColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);

    public ShadowRenderer() {
        this.ambientPaint.setColor(this.startColor);
        this.paint.setColor(0);
        // blurPaint is copied from this paint, so it inherits the dither flag and the FILL style.
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        this.blurPaint = new Paint(paint);
    }

}
