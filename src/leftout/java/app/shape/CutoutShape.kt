/*
 * Builds an outline of a wrapped shape with other outlines cut out of it, chosen by mode. Mode 0
 * draws the shape grown by offset and stamps that larger outline at each listed position. The
 * other mode stamps a second shape's outline, moved sideways by offset minus the width. Both
 * branches merge the stamped paths into one path, then combine it with the shape's own outline.
 */
package app.shape

import app.density.Density
import app.density.DensityValue
import app.density.LayoutDirection
import app.painting.BrushModifier
import app.painting.PainterModifier
import app.painting.Ref
import app.painting.addOutline
import app.painting.create
import app.script.ScriptMessage

class CutoutShape: PainterModifier {
    /**
     * Only the public constructors set this. 0 means shape is a PainterModifier and extra a list
     * of dp offset pairs; 1 means both are ScriptMessage. The casts in toOutline rely on this
     * pairing.
     */
    val mode: Int
    val offset: Float
    val shape: Any
    val extra: Any

    private constructor(mode: Int, shape: Any, offset: Float, extra: Any) {
        this.mode = mode
        this.shape = shape
        this.offset = offset
        this.extra = extra
    }

    override fun toOutline(l: Long, layoutDirection: LayoutDirection, density: Density): BrushModifier {
        return when (mode) {
            0 -> {

                val offsetPx = density.toPx(this.offset)
                val relativeOutline = create()
                relativeOutline.addOutline((shape as PainterModifier).toOutline(l, layoutDirection, density))

                val padded = create()
                // Both dimensions grow by the full offset, so a 40x40 size with an 8 px offset
                // gives a 48x48 copy.
                val w = Float.fromBits((l shr 32).toInt()).plus(offsetPx)
                val h = Float.fromBits((l and 0xFFFFFFFFL).toInt()).plus(offsetPx)
                // Width in the high 32 bits, height in the low 32 bits.
                val paddedSize = (w.toRawBits().toLong() shl 32) or (h.toRawBits().toLong() and 0xFFFFFFFFL)
                padded.addOutline(shape.toOutline(paddedSize, layoutDirection, density))

                val cutouts = create()

                (extra as List<Pair<DensityValue, DensityValue>>).map { (offsetX, offsetY) ->
                    val rawX = density.toPx(offsetX.value)
                    val rawY = density.toPx(offsetY.value)
                    // Moving each copy back by half the padding centres the larger shape on its
                    // position. With 8 px padding and a 20 px x offset, LTR gives 16 and RTL gives
                    // -24.
                    val halfPadding = offsetPx / 2f
                    val adjustedX = when (layoutDirection) {
                        LayoutDirection.Ltr -> rawX - halfPadding
                        LayoutDirection.Rtl -> -(rawX) - halfPadding
                    }
                    val adjustedY = rawY - halfPadding
                    val translatedPath = (adjustedX.toRawBits().toLong() shl 32) or (adjustedY.toRawBits().toLong() and 0xFFFFFFFFL)
                    cutouts.addPath(padded, translatedPath)
                }.toList()

                val result = create()
                // Subtract the cutouts from the shape's outline.
                result.combine(relativeOutline, cutouts, 0)
                Ref(result)
            }
            else -> {
                val offsetPx = density.toPx(this.offset)
                val relativeOutline = create()
                relativeOutline.addOutline((shape as ScriptMessage).toOutline(l, layoutDirection, density))

                val subtractPath = create().apply {
                    addOutline((extra as ScriptMessage).toOutline(l, layoutDirection, density))
                }

                val cutouts = create()
                // The second outline is moved by offset minus the width. A 100 px wide size with a
                // 10 px offset puts it at x -90 in LTR and 90 in RTL, with y left at 0.
                val rawX = (offsetPx - Float.fromBits((l shr 32).toInt()))
                val adjustedX = when (layoutDirection) {
                    LayoutDirection.Ltr -> rawX
                    LayoutDirection.Rtl -> -rawX
                }
                val translatedPath = (adjustedX.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xFFFFFFFFL)
                cutouts.addPath(subtractPath, translatedPath)

                val result = create()
                result.combine(relativeOutline, cutouts, 0)
                Ref(result)
            }
        }
    }

    /**
     * Each public constructor fixes mode. The second one stores previousAvatarShape in extra.
     */
    constructor(shape: PainterModifier, offset: Float, cutsOffsets: List<Pair<DensityValue,DensityValue>>) : this(0,shape,offset,cutsOffsets)
    constructor(currentAvatarShape: ScriptMessage, previousAvatarShape: ScriptMessage, offset: Float): this(1,currentAvatarShape,offset,previousAvatarShape)


}
