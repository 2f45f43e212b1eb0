/*
 * Sets how text under this span is painted. Each draw-state update switches the paint to solid
 * fill for the FillStyle object, or to outline stroking for a ScriptMessage, whose width, miter
 * limit, join and cap are copied onto the paint.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import base.IllegalStateError
import drawstyle.ArticleMetadata
import drawstyle.FillStyle
import drawstyle.ScriptMessage

class StrokeStyleSpan(val style: ArticleMetadata) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        paint ?: return
        // The local copy lets the is-check below smart-cast style to ScriptMessage.
        val style = style
        if (style == FillStyle) {
            paint.style = Paint.Style.FILL
        } else if (style is ScriptMessage) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = style.width
            paint.strokeMiter = style.miter
            // Join codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and any other code falls back
            // to MITER; the cap codes below fall back to BUTT in the same way.
            paint.strokeJoin = when (style.join) {
                0 -> Paint.Join.MITER
                1 -> Paint.Join.ROUND
                2 -> Paint.Join.BEVEL
                else -> Paint.Join.MITER
            }
            paint.strokeCap = when (style.cap) {
                0 -> Paint.Cap.BUTT
                1 -> Paint.Cap.ROUND
                2 -> Paint.Cap.SQUARE
                else -> Paint.Cap.BUTT
            }
            paint.pathEffect = null
        } else {
            // Only fill and stroke styles are supported
            throw IllegalStateError(0)
        }
    }
}
