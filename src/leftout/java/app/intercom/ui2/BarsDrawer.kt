/*
 * Draws a scrolling audio waveform on a Compose canvas from samples whose x is their distance in
 * pixels from the newest edge. Each call records the canvas width into shared state, which the
 * waveform composable reads to size its buffer and start sampling. It then maps each x into layout
 * coordinates and draws either a dot or a vertically centred rounded bar.
 */
package app.intercom.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max
import kotlin.math.min

class BarsDrawer(
    private val bars: List<AmplitudeSample>,
    private val barColor: ULong,
    private val scale: BarScale,
    private val direction: LayoutDirection,
    private val widthState: MutableFloatState,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val width = scope.size.width
        // Written before the empty check so the width is published even with no samples; sampling
        // waits on this value, so nothing would ever be drawn otherwise.
        widthState.floatValue = width
        val height = scope.size.height
        val samples = bars
        if (samples.isEmpty()) return

        val density = scope.density
        val barWidthPx = scale.barWidth * density
        val barGapPx = scale.barGap * density
        val minBarHeightPx = scale.minBarHeight * density
        val centerY = height * 0.5f
        val radius = CornerRadius(barWidthPx * 0.5f, barWidthPx * 0.5f)

        // The newest samples (x = 0) sit at the end edge of the layout direction
        val drawX: (Float) -> Float = when (direction) {
            LayoutDirection.Ltr -> { x -> width - x }
            LayoutDirection.Rtl -> { x -> x }
        }

        for (sample in samples) {
            val x = drawX(sample.x)
            if (x < -barWidthPx || x > width + barWidthPx) continue
            val level = sample.level
            // Levels under 0.05 become a dot whose radius is the gap size instead of a bar.
            if (level < MIN_VISIBLE_LEVEL) {
                scope.drawCircle(
                    color = Color(barColor),
                    radius = barGapPx,
                    center = Offset(x, centerY),
                )
            } else {
                // Example: level 0.5 on a 24 px tall canvas gives a 12 px bar; a level above 1 is
                // capped at the full height.
                val barHeight = max(minBarHeightPx, min(height, level * height))
                scope.drawRoundRect(
                    color = Color(barColor),
                    topLeft = Offset(x - barWidthPx * 0.5f, centerY - barHeight * 0.5f),
                    size = Size(barWidthPx, barHeight),
                    cornerRadius = radius,
                )
            }
        }
    }

    companion object {
        private const val MIN_VISIBLE_LEVEL = 0.05f
    }
}
