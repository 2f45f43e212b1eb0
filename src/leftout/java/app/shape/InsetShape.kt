/*
 * Cuts a square copy of HandleMessageContinuation.shape out of the wrapped shape's outline, near
 * its bottom corner. The square's side is offset plus twice a 2 dp margin, all turned into pixels
 * before use.
 */
package app.shape

import app.density.Density
import app.density.LayoutDirection
import app.painting.BrushModifier
import app.painting.PainterModifier
import app.painting.Ref
import app.painting.addOutline
import app.painting.create
import app.script.HandleMessageContinuation

class InsetShape(val shape: PainterModifier, val offset: Float): PainterModifier {
    override fun toOutline(l: Long, layoutDirection: LayoutDirection, density: Density): BrushModifier {

        val cutoutPx: Float = density.toPx(2f);
        val networkStatusPx: Float = density.toPx(offset);
        // With density 2 and offset 4: cutoutPx is 4 and networkStatusPx is 8, so the square is 16
        // px on each side.
        val overCutoutPx = 2f * cutoutPx + networkStatusPx;

        val notchHint = HandleMessageContinuation.shape;

        val avatarOutline = create()
        avatarOutline.addOutline(shape.toOutline(l, layoutDirection, density))

        val cutoutPath = create()
        cutoutPath.addOutline(notchHint.toOutline((overCutoutPx.toRawBits().toLong() shl 32) or (overCutoutPx.toRawBits().toLong() and 0xFFFFFFFFL), layoutDirection, density))

        // This comes from the height in the low bits and is packed as the vertical offset. The
        // square overhangs the bottom edge by cutoutPx.
        val rawX = Float.fromBits((l and 0xFFFFFFFFL).toInt()) - overCutoutPx + cutoutPx
        val cutoutLocation = when(layoutDirection) {
            LayoutDirection.Ltr -> (Float.fromBits((l shr 32).toInt()) - overCutoutPx + cutoutPx)
            // In RTL the square starts cutoutPx left of zero, mirroring the LTR overhang past the
            // right edge.
            LayoutDirection.Rtl -> 0f - cutoutPx
        }

        val cutout = create()
        cutout.addPath(cutoutPath, (cutoutLocation.toRawBits().toLong() shl 32) or (rawX.toRawBits().toLong() and 0xFFFFFFFFL))


        val resultPath = create()
        // Subtract the cutout from the shape's outline.
        resultPath.combine(avatarOutline, cutout, 0)
        return Ref(resultPath)
    }






}
