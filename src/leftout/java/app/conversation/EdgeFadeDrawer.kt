/*
 * Serves as a one-argument function: variants 0 and 1 run as draw callbacks, and variants 2 and 3
 * map a Modifier to a new one. Both draw variants follow the same sequence of save, clip, draw and
 * restore. The restore is repeated in a catch block, so the canvas is restored even when drawing
 * throws. The two float fields are dp values, turned into pixels with toPx for clipping or passed
 * directly to the size functions.
 */
package app.conversation

import canvas.CanvasRestore
import app.density.LayoutDirection
import drawing.CanvasDrawState
import layout.SizeKt
import node.DrawContext
import transform.CanvasTransform
import ui.Modifier

/**
 * Variants 0 and 1 clip the drawn content to a horizontal band that follows the layout direction;
 * variants 2 and 3 constrain the size of a modifier.
 */
class EdgeFadeDrawer(
    @JvmField val edgePadding: Float,
    @JvmField val fadeLength: Float,
    @JvmField val variant: Int,
) : (Any?) -> Any? {

    /**
     * Returns Unit for the draw variants and the new Modifier for variants 2 and 3.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = arg as DrawContext
                val layoutDirection = scope.getLayoutDirection()
                val ltr = LayoutDirection.Ltr
                val fadeLength = this.fadeLength
                val drawState: CanvasDrawState
                val previousSize: Long
                if (layoutDirection == ltr) {
                    // In LTR the band runs from the left edge to edgePadding minus fadeLength; for
                    // example, 100 and 40 give a band from 0 to toPx(60).
                    val right = scope.toPx(this.edgePadding - fadeLength)
                    // getSize packs the width into the high 32 bits and the height into the low 32
                    // bits as float bit patterns, so masking the low half gives the height.
                    val bottom = Float.fromBits((scope.getSize() and 0xffffffffL).toInt())
                    drawState = scope.getDrawState()
                    previousSize = drawState.getSize()
                    // save must come before the clip so that the restore below removes it;
                    // previousSize is handed to that restore.
                    drawState.getCanvas().save()
                    try {
                        (drawState.transform as CanvasTransform).clipRect(0.0f, 0.0f, right, bottom, 1)
                        scope.drawContent()
                    } catch (e: Throwable) {
                        CanvasRestore.restore(drawState, previousSize)
                        throw e
                    }
                } else {
                    // In RTL the band is mirrored: it runs from toPx(fadeLength) to the full
                    // width, read from the high 32 bits.
                    val left = scope.toPx(fadeLength)
                    val right = Float.fromBits((scope.getSize() shr 32).toInt())
                    val bottom = Float.fromBits((scope.getSize() and 0xffffffffL).toInt())
                    drawState = scope.getDrawState()
                    previousSize = drawState.getSize()
                    drawState.getCanvas().save()
                    try {
                        (drawState.transform as CanvasTransform).clipRect(left, 0.0f, right, bottom, 1)
                        scope.drawContent()
                    } catch (e: Throwable) {
                        CanvasRestore.restore(drawState, previousSize)
                        throw e
                    }
                }
                // This is the restore for the normal path; the catch blocks handle the path that
                // throws, so exactly one restore runs for each save.
                CanvasRestore.restore(drawState, previousSize)
                Unit
            }
            1 -> {
                val scope = arg as DrawContext
                val layoutDirection = scope.getLayoutDirection()
                val ltr = LayoutDirection.Ltr
                val edgePadding = this.edgePadding
                val drawState: CanvasDrawState
                val previousSize: Long
                if (layoutDirection == ltr) {
                    // In LTR variant 1 keeps the other side, from toPx(edgePadding) to the right
                    // edge; for example, 100 gives a band from toPx(100) to the full width.
                    val left = scope.toPx(edgePadding)
                    val right = Float.fromBits((scope.getSize() shr 32).toInt())
                    val bottom = Float.fromBits((scope.getSize() and 0xffffffffL).toInt())
                    drawState = scope.getDrawState()
                    previousSize = drawState.getSize()
                    drawState.getCanvas().save()
                    try {
                        (drawState.transform as CanvasTransform).clipRect(left, 0.0f, right, bottom, 1)
                        scope.drawContent()
                    } catch (e: Throwable) {
                        CanvasRestore.restore(drawState, previousSize)
                        throw e
                    }
                } else {
                    // In RTL the band runs from 0 to toPx(fadeLength minus edgePadding).
                    val right = scope.toPx(this.fadeLength - edgePadding)
                    val bottom = Float.fromBits((scope.getSize() and 0xffffffffL).toInt())
                    drawState = scope.getDrawState()
                    previousSize = drawState.getSize()
                    drawState.getCanvas().save()
                    try {
                        (drawState.transform as CanvasTransform).clipRect(0.0f, 0.0f, right, bottom, 1)
                        scope.drawContent()
                    } catch (e: Throwable) {
                        CanvasRestore.restore(drawState, previousSize)
                        throw e
                    }
                }
                CanvasRestore.restore(drawState, previousSize)
                Unit
            }
            2 -> {
                val modifier = arg as Modifier
                // The minimum width and height are 0; edgePadding caps the width and fadeLength
                // caps the height.
                SizeKt.sizeIn(modifier, 0.0f, 0.0f, this.edgePadding, this.fadeLength, 3)
            }
            else -> {
                val modifier = arg as Modifier
                // Sets a fixed size: edgePadding wide and fadeLength high.
                SizeKt.size(modifier, this.edgePadding, this.fadeLength)
            }
        }
    }
}
