/*
 * Cuts a square copy of HandleMessageContinuation.shape out of an outline built from the size l.
 * The square's side is radius in pixels. It sits at the top edge, on the right in LTR and on the
 * left in RTL.
 */
package app.shape

import app.density.Density
import app.density.LayoutDirection
import app.painting.BrushModifier
import app.painting.LinkListener
import app.painting.PainterModifier
import app.painting.Ref
import app.painting.addOutline
import app.painting.create
import app.script.HandleMessageContinuation
import com.bumptech.glide.e_2

class CornerShape : PainterModifier {

    /**
     * Fixed at 8 and passed through density.toPx, so every instance cuts the same size.
     */
    val radius: Float = 8f;

    override fun toOutline(l: Long, layoutDirection: LayoutDirection, density: Density): BrushModifier {

        val edgeRadiusPx = density.toPx(radius);

        val notchHint = HandleMessageContinuation.shape;

        val avatarOutline = create()
        avatarOutline.addOutline(LinkListener(e_2.a(0,l)));

        val outerCutout = notchHint.toOutline((edgeRadiusPx.toRawBits().toLong() shl 32) or (edgeRadiusPx.toRawBits().toLong() and 0xFFFFFFFFL), layoutDirection, density)

        val offset = when(layoutDirection) {
            // The square ends flush with the right edge. For a width of 100 px and a 16 px radius,
            // x is 84, and y stays 0 at the top.
            LayoutDirection.Ltr -> (Float.fromBits((l shr 32).toInt()) - edgeRadiusPx)
            LayoutDirection.Rtl -> 0f
        }


        val cutoutPath = create()
        cutoutPath.addOutline(outerCutout)


        val notch = create()
        notch.addPath(cutoutPath, (offset.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL))



        val avatar = create()
        // Subtract the notch from the full rectangle.
        avatar.combine(avatarOutline, notch, 0)
        
        return Ref(avatar)
    }
}
