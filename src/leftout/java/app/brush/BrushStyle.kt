/*
 * Wraps a ValueBrush with an alpha as a StyleSpec that exposes the brush and a default duration.
 */
package app.brush

import graphics.ColorValue
import graphics.ValueBrush

/*
 * Brush用のスタイル
 */
data class BrushStyle(
    val value: ValueBrush,
    override val alpha: Float
) : StyleSpec {
    override val durationMillis: Long
        get() = ColorValue.DEFAULT

    override val brush
        get() = value
}
