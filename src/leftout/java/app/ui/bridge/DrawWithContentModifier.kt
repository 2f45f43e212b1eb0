/*
 * Draws a painter in a drawWithContent pass, either right after the content or through recordLayer
 * with a whole-pixel size, chosen by variant.
 */
package app.ui.bridge

import app.dispatch2.LambdaDispatcher2
import draw.DrawContext
import graphics.Painter

/**
 * drawWithContent block. Variant 0 draws the content and then the painter; the other variant
 * records the painter with the draw size truncated to whole pixels.
 */
class DrawWithContentModifier(
    private val variant: Int,
    private val painter: Painter,
) : (DrawContext) -> Unit {
    override fun invoke(scope: DrawContext) {
        when (variant) {
            0 -> { scope.drawContent(); com.bumptech.glide.e_2.j(scope, painter) }
            else -> {
                val action = LambdaDispatcher2(7, scope)
                // The size comes as one long holding the raw float bits, width in the high half
                // and height in the low half.
                val size = scope.drawScope.size()
                // packs the truncated width and height into one long
                val intSize = (Float.fromBits((size shr 32).toInt()).toInt().toLong() shl 32) or
                    (Float.fromBits((size and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL)
                // Example: a 100.7 by 50.9 size packs 100 into the high 32 bits and 50 into the
                // low; toInt truncates, never rounds.
                scope.recordLayer(intSize, action, painter)
            }
        }
    }
}
