/*
 * Draws a border outline in one of two ways. If the corner width is too large for the size, it
 * draws the outline path directly. Otherwise it records an offscreen layer whose contents
 * InvalidatingLambda draws, and passes that layer's painter on. The canvas is translated to the
 * layer offset before recording and translated back in a finally block, so the translation is
 * undone even if recording throws.
 */
package ui.render

import app.core3.DelegateHolder
import app.support3.LayoutTracerHelper
import com.bumptech.glide.e_2
import drawing.DrawScope
import geometry.Constraints
import graphics.PaintedNode
import graphics.PathOutline
import graphics.ReactContextBuilder
import layer.BorderWidth
import recording.Painter

class ClippedDrawLambda(
    val widthSource: LayoutTracerHelper,
    val size: Float,
    val outline: PathOutline,
    val brush: ReactContextBuilder,
    val layerFactory: Function0<Any>,
    val offset: Constraints,
    val layerSize: Long,
    val path: PaintedNode,
) : Function1<Any?, Unit> {

    override fun invoke(p0: Any?) {
        
val time: Long = this.layerSize
val layer: PaintedNode = this.path
val drawScope: DrawScope = p0 as DrawScope
// The width is read from widthSource on every invoke, so a changed value takes effect on the next
// draw.
val intrinsicCorner: BorderWidth = this.widthSource.value as BorderWidth
val intrinsicRadius: Float = intrinsicCorner.value

var cornerRadius: Float =
                        intrinsicRadius

run {
                    // Negative widths clamp to zero before the diameter test.
                    cornerRadius = if (
                        intrinsicRadius < 0f
                    ) {
                        0f
                    } else {
                        intrinsicRadius
                    }

                    val diameter: Float = 2 * cornerRadius
                    val size: Float = this.size

                    // With size 20 and width 12, the diameter of 24 exceeds 20, so the plain
                    // outline is drawn and no layer is recorded.
                    if (diameter > size) {
                        DrawScope.drawPath(
                            drawScope,
                            this.outline.path,
                            this.brush,
                            0f,
                            null,
                            null,
                            0,
                            60,
                        )

                        // run is inline, so this return leaves invoke itself, not only the run
                        // block.
                        return
                    } else {
                        // layerFactory is called on every draw that needs a layer and must return
                        // a Painter.
                        val painter: Painter = this.layerFactory() as Painter
                        val originalBlendMode: Int =
                            painter.renderer.blendMode()

                        // The blend mode is changed only when it is not already 1, and this code
                        // never restores it.
                        if (originalBlendMode != 1) {
                            painter.renderer.setBlendMode(1)
                        }

                        val offset: Constraints = this.offset
                        val offsetX: Float = offset.left
                        val offsetY: Float = offset.top
                        val canvas: DelegateHolder =
                            drawScope.drawContext().primary as DelegateHolder

                        canvas.translate(
                            offsetX,
                            offsetY,
                        )

                        try {
                            // Records into the painter at layerSize. Inside the recording,
                            // InvalidatingLambda in mode 0 translates by the negated offset, which
                            // cancels the translation applied just above.
                            drawScope.record(
                                time,
                                InvalidatingLambda(
                                    offset,
                                    this.outline,
                                    this.brush,
                                    cornerRadius,
                                    layer,
                                ),
                                painter,
                            )

                            // Passes the recorded painter to e_2.j on the outer draw scope.
                            e_2.j(
                                drawScope,
                                painter,
                            )
                        } finally {
                            val canvas: DelegateHolder =
                                drawScope.drawContext().primary as DelegateHolder

                            canvas.translate(
                                -offsetX,
                                -offsetY,
                            )
                        }
                    }
                }
    }
}
