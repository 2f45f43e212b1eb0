/*
 * Draws another drawable inside a centred circle of the given diameter in pixels, scaled to fit it.
 */
package splash

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The wrapped drawable keeps its own bounds in step with this one's, so it is only positioned here
 * on a bounds change, and drawing is clipped to a circle centred in those bounds.
 */
class ScaledDrawable(
    @JvmField val drawable: Drawable,
    @JvmField val diameter: Float,
) : Drawable() {
    private val clip = Path()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val radius = diameter / 2f
        // The wrapped bounds use the radius cut down to a whole pixel while the clip keeps it
        // exact: a diameter of 101f gives a 100-pixel square inside a circle of radius 50.5.
        val half = radius.toInt()
        drawable.setBounds(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half, bounds.centerY() + half)
        clip.reset()
        clip.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring to this count undoes the circular clip, so whatever the canvas
        // draws afterwards is not clipped.
        val saved = canvas.save()
        canvas.clipPath(clip)
        drawable.draw(canvas)
        canvas.restoreToCount(saved)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    /**
     * Reported as translucent whatever the wrapped drawable is, since the corners outside the
     * circle stay undrawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
