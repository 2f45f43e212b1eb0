/*
 * Measures two groups of children, sizes the layout from the widest of each group plus a gap, and
 * shifts it by a negative offset when the first group has no width. The first measure only records
 * that offset; later measures compare the target with the animatable's value and launch
 * SuspendWorkLambda kind 0 in scope to animate toward it. Placement goes to OffsetPlacement with
 * both placeable lists, this policy, the target offset and the height.
 */
package app.ui2

import app.animcore.Animatable2
import app.animcore.AnimationHelpers
import app.animcore.AnimationState
import app.layout.Measurable
import app.layout.MeasureContext
import app.layout.MeasureResult
import app.layout.MultiContentMeasurePolicy
import app.layout.Placeable
import app.ui3.OffsetPlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Measure policy for two groups of content placed side by side.
 *
 * When the first group is empty its space collapses and the layout is shifted by an offset;
 * changes of that offset after the first measurement are animated in [scope].
 */
class OffsetMeasurePolicy(
    val scope: CoroutineScope,
    val animationSpec: AnimationState,
) : MultiContentMeasurePolicy {

    /**
     * Created lazily from the second measure on, starting at lastOffset.
     */
    var animatable: Animatable2? = null
    var lastOffset: Int? = null

    override fun measure(
        context: MeasureContext,
        measurables: List<List<Measurable>>,
        constraints: Long,
    ): MeasureResult {
        val trackMeasurables = measurables[0]
        val labelMeasurables = measurables[1]

        var labelWidth = 0
        val trackMeasurablesSize = trackMeasurables.size
        val trackParts = ArrayList<Placeable>(trackMeasurablesSize)
        for (i in 0 until trackMeasurablesSize) {
            trackParts.add(trackMeasurables[i].measure(constraints))
        }

        // labelWidth holds the widest part of the first group, or 0 when that group is empty or
        // all its parts have zero width.
        val widestTrack = trackParts.maxByOrNull { it.width }
        if (widestTrack != null) {
            labelWidth = widestTrack.width
        }

        val labelsSize = labelMeasurables.size
        val labelParts = ArrayList<Placeable>(labelsSize)
        for (i in 0 until labelsSize) {
            labelParts.add(labelMeasurables[i].measure(constraints))
        }

        var labelsWidth = 0
        val widestLabel = labelParts.maxByOrNull { it.width }
        if (widestLabel != null) {
            labelsWidth = widestLabel.width
        }

        var labelsHeight = 0
        val tallestLabel = labelParts.maxByOrNull { it.height }
        if (tallestLabel != null) {
            labelsHeight = tallestLabel.height
        }

        // The first group's column is never narrower than leadingMinWidth in pixels.
        val effectiveTrackWidth = context.roundToPx(SpacingDefaults.leadingMinWidth).coerceAtLeast(labelWidth)
        val gap = context.roundToPx(ItemGapDefaults.gap)
        val totalWidth = effectiveTrackWidth + gap + labelsWidth

        // Only a zero-width first group shifts the layout, by half its minimum column plus the
        // gap: with 24 px and 8 px this gives -(24 + 8) / 2 = -16.
        val targetOffset = if (labelWidth == 0) {
            -(context.roundToPx(SpacingDefaults.leadingMinWidth) + context.roundToPx(ItemGapDefaults.gap)) / 2
        } else {
            0
        }

        val currentOffset = lastOffset
        if (currentOffset == null) {
            lastOffset = targetOffset
        } else {
            var anim = animatable
            if (anim == null) {
                anim = Animatable2(currentOffset, AnimationHelpers.intConverter)
                animatable = anim
            }
            // A launch happens only when the animatable's current value differs from the target;
            // the coroutine scope passed as the argument is ignored by kind 0.
            if ((anim.valueState.value as Number).toInt() != targetOffset) {
                scope.launch {
                    SuspendWorkLambda(
                        kind = 0,
                        value = targetOffset,
                        owner = anim,
                        extra = this@OffsetMeasurePolicy,
                    ).run(this)
                }
            }
        }

        return context.layout(
            totalWidth,
            labelsHeight,
            OffsetPlacement(
                trackParts,
                this,
                targetOffset,
                labelParts,
                labelsHeight,
            )
        )
    }
}
