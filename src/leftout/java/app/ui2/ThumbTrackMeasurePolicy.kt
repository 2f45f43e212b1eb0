/*
 * Measures a slider's thumb and track and positions them, or in the fallback kind fills the
 * maximum constraints and hands placement to DispatchLambda. The thumb is measured first with the
 * full constraints; the track then gets those constraints shrunk along the slider's axis by the
 * thumb's size. The thumb's position comes from the fraction, ticks and stops of the ContentSlot2
 * config, and the content size is stored in its states before the layout result is returned.
 */
package app.ui2

import app.core2.Orientation
import app.density.Constraints
import app.density.ConstraintsFactory
import app.lambdas2.DispatchLambda
import app.layout.Measurable
import app.layout.MeasureContext
import app.layout.MeasurePolicy
import app.layout.MeasureResult
import app.layout.layoutId
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Measure policy selected by [kind].
 *
 * Kind 0 lays out a slider: the THUMB child is measured first, the TRACK child is measured
 * in the space left beside it, and the thumb is positioned along the track by the slider's
 * current fraction. The resulting content size is written back to the slider's states.
 *
 * Any other kind takes the size given by the constraints and places the children through
 * [DispatchLambda].
 */
class ThumbTrackMeasurePolicy(
    val kind: Int,
    val config: Any,
) : MeasurePolicy {

    override fun measure(
        context: MeasureContext,
        measurables: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        when (kind) {
            0 -> {
                val contentSlot = config as ContentSlot2

                // Both children must carry THUMB and TRACK layout ids; first throws
                // NoSuchElementException if either is absent.
                val thumbPlaceable = measurables.first { it.layoutId == SliderPart.THUMB }
                    .measure(constraints)

                val trackMeasurable = measurables.first { it.layoutId == SliderPart.TRACK }
                // A vertical slider takes the thumb height off the track's space and lets the
                // track be narrower than the minimum width; a horizontal one does the same with
                // width and height swapped.
                val trackPlaceable = if (contentSlot.orientation == Orientation.Vertical) {
                    trackMeasurable.measure(
                        Constraints.copy(
                            ConstraintsFactory.offset(constraints, vertical = -thumbPlaceable.height),
                            minWidth = 0,
                        )
                    )
                } else {
                    trackMeasurable.measure(
                        Constraints.copy(
                            ConstraintsFactory.offset(constraints, horizontal = -thumbPlaceable.width),
                            minHeight = 0,
                        )
                    )
                }

                val thumbOffset = Ref.IntRef()
                val currentFraction = contentSlot.fraction()

                val steps = contentSlot.ticks
                val stops = contentSlot.stops

                // stops must be non-empty, since first and last throw otherwise.
                val fractionAtStopOrEnd = currentFraction == stops.first() || currentFraction == stops.last()
                // Int.MIN_VALUE from the track means it supplies no inset line, which counts as no
                // inset.
                val spaceBetweenTrackAndThumb = trackPlaceable.get(SliderTokens.trackInsetLine).let {
                    if (it != Int.MIN_VALUE) it else 0
                }

                val contentWidth: Int
                val contentHeight: Int
                val thumbX: Int
                val thumbY: Int
                val trackX: Int
                val trackY: Int

                if (contentSlot.orientation == Orientation.Vertical) {
                    contentWidth = Math.max(trackPlaceable.width, thumbPlaceable.width)
                    // The track starts half a thumb in, so the thumb's centre can reach both track
                    // ends; the total extent is thumb plus track.
                    contentHeight = thumbPlaceable.height + trackPlaceable.height
                    trackX = (contentWidth - trackPlaceable.width) / 2
                    trackY = thumbPlaceable.height / 2
                    thumbX = (contentWidth - thumbPlaceable.width) / 2
                    // With ticks and a fraction off the first and last stop, the thumb is placed
                    // within the track shortened by the inset at each end: track 200, inset 4,
                    // fraction 0.25 gives round(192 × 0.25) + 4 = 52, where the plain rule gives
                    // 50.
                    thumbY = if (steps > 0 && !fractionAtStopOrEnd) {
                        ((trackPlaceable.height - spaceBetweenTrackAndThumb * 2) * currentFraction).roundToInt() + spaceBetweenTrackAndThumb
                    } else {
                        (trackPlaceable.height * currentFraction).roundToInt()
                    }
                    thumbOffset.element = thumbY
                    if (contentSlot.reversed) {
                        // A reversed vertical slider measures the thumb position from the other
                        // end of the track.
                        thumbOffset.element = trackPlaceable.height - thumbOffset.element
                    }
                } else {
                    contentWidth = thumbPlaceable.width + trackPlaceable.width
                    contentHeight = Math.max(trackPlaceable.height, thumbPlaceable.height)
                    trackX = thumbPlaceable.width / 2
                    trackY = (contentHeight - trackPlaceable.height) / 2
                    thumbX = if (steps > 0 && !fractionAtStopOrEnd) {
                        ((trackPlaceable.width - spaceBetweenTrackAndThumb * 2) * currentFraction).roundToInt() + spaceBetweenTrackAndThumb
                    } else {
                        (trackPlaceable.width * currentFraction).roundToInt()
                    }
                    thumbY = (contentHeight - thumbPlaceable.height) / 2
                    // Here thumbX is the position along the track and the ref carries only the
                    // vertical centring offset.
                    thumbOffset.element = thumbY
                }

                // Width goes to sizeState and height to offsetState on every measure.
                contentSlot.sizeState.set(contentWidth)
                contentSlot.offsetState.set(contentHeight)

                return context.layout(
                    contentWidth,
                    contentHeight,
                    ThumbPlacement(
                        trackPlaceable,
                        trackX,
                        trackY,
                        thumbPlaceable,
                        thumbX,
                        thumbOffset,
                    )
                )
            }

            else -> {
                return context.layout(
                    Constraints.maxWidth(constraints),
                    Constraints.maxHeight(constraints),
                    DispatchLambda(measurables, 23, this),
                )
            }
        }
    }
}
