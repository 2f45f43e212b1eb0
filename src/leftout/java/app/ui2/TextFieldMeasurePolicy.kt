/*
 * Lays out three slots, surface, input field and content, whose sizes blend between a collapsed
 * size and the full constraints. Two fractions drive the blend. The back-event progress from state
 * shrinks the full size toward 90 percent. The scroll state's progress moves between collapsed and
 * full. The measured slots and derived paddings go to FieldPlacement, which positions them within
 * the full maximum size.
 */
package app.ui2

import app.layout.MeasureContext
import app.layout.MeasureOutcome
import app.layout.MeasureRule
import app.layout.MeasureSlot
import app.layout.SlotIds
import app.math.Interpolation
import app.motion.BackEvent
import app.motion.ProgressCurve
import app.motion.TopInset
import app.numbers.Rounding
import app.spacing.EdgeInsets
import app.spacing.Insets
import app.state.ObservableValue
import app.support.LayoutSupport
import app.units.Checks
import app.units.LimitTools
import app.units.Limits

/**
 * Measures the "Surface", "InputField" and "Content" slots and places them with [FieldPlacement].
 */
class TextFieldMeasurePolicy(
    val state: ObservableValue,
    val scrollState: ChartState,
    val contentPadding: EdgeInsets,
    val leadingWidth: TopInset,
    val hintState: ObservableValue,
) : MeasureRule {
	override fun measure(scope: MeasureContext, measurables: List<MeasureSlot>, limits: Long): MeasureOutcome {
		// With no back event, the shrink fraction is 0, so the full constraints apply.
		val value = state.value as BackEvent?
		val density = if (value == null) 0f else ProgressCurve.Default.transform(value.progress)
		// Width and height constraints that will be used to measure placeables in this block
		val leadingLabelPadding = collapsedSize(scrollState).width.takeIf { it != 0 }
			?: scope.roundToPx(MinCollapsedWidth)
		// A collapsed size of 0 falls back to the minimum collapsed width or height.
		val trailingLabelPadding = collapsedSize(scrollState).height.takeIf { it != 0 }
			?: scope.roundToPx(MinCollapsedHeight)
		val oldWidthConstraints = Limits.maxWidth(limits)
		// 90 percent of the maximum, but never below the collapsed size. For example, a width of
		// 400 gives 360, or 380 if the collapsed width is 380.
		val newWidthConstraints = Rounding.nearest(oldWidthConstraints * 0.9f).let {
			if (it < leadingLabelPadding) leadingLabelPadding else it
		}
		val oldHeightConstraints = Limits.maxHeight(limits)
		val newHeightConstraints = Rounding.nearest(oldHeightConstraints * 0.9f).let {
			if (it < trailingLabelPadding) trailingLabelPadding else it
		}

		val layWidthConstraints = Interpolation.lerp(density, oldWidthConstraints, newWidthConstraints)
		val layHeightConstraints = Interpolation.lerp(density, oldHeightConstraints, newHeightConstraints)

		// At progress 0 the field has its collapsed size, and at progress 1 it has the shrunk or
		// full size. The result is then clamped to the incoming limits.
		val layoutFieldWidth = LimitTools.constrainWidth(
			Interpolation.lerp(scrollState.progress, leadingLabelPadding, layWidthConstraints),
			limits,
		)
		val layoutFieldHeight = LimitTools.constrainHeight(
			Interpolation.lerp(scrollState.progress, trailingLabelPadding, layHeightConstraints),
			limits,
		)

		// Measures the surface at exactly the field size. A missing "Surface" slot throws.
		val infoPlaceable =
			(measurables.firstOrNull { SlotIds.idOf(it) == "Surface" }
				?: throw LayoutSupport.noMatch("Collection contains no element matching the predicate.")).measure(
				run {
					if (!(layoutFieldWidth >= 0 && layoutFieldHeight >= 0)) {
						Checks.failArgument("width and height must be >= 0")
					}
					LimitTools.create(
						layoutFieldWidth,
						layoutFieldWidth,
						layoutFieldHeight,
						layoutFieldHeight,
					)
				},
			)

		// Adds the start and end padding in the current layout direction.
		val startPadding = scope.roundToPx(Insets.start(contentPadding, scope.layoutDirection)) +
			scope.roundToPx(Insets.end(contentPadding, scope.layoutDirection))

		val price = leadingWidth.top(scope)
		// The field animation moves the label from the collapsed width to the field width minus
		// the horizontal padding.
		val labelLayoutWidth = Interpolation.lerp(
			(scrollState.fieldAnimation.value as Number).toFloat(),
			leadingLabelPadding,
			layoutFieldWidth - startPadding,
		)

		// The input field always gets the collapsed height.
		val labelPlaceable =
			(measurables.firstOrNull { SlotIds.idOf(it) == "InputField" }
				?: throw LayoutSupport.noMatch("Collection contains no element matching the predicate.")).measure(
				run {
					if (!(labelLayoutWidth >= 0 && trailingLabelPadding >= 0)) {
						Checks.failArgument("width and height must be >= 0")
					}
					LimitTools.create(
						labelLayoutWidth,
						labelLayoutWidth,
						trailingLabelPadding,
						trailingLabelPadding,
					)
				},
			)

		val topPadding = scope.roundToPx(SurfacePadding) + price
		// The fraction is capped by 1 minus the back fraction, so a back gesture removes top
		// padding. For example, progress 1 and a back fraction of 0.3 give 70 percent of
		// topPadding.
		val scrollLayoutPadding =
			Interpolation.lerp(
				Math.min(scrollState.progress, 1 - density),
				0,
				topPadding,
			)
		val layoutPadding =
			Interpolation.lerp(scrollState.progress, 0, scope.roundToPx(SurfacePadding))

		val totalInfoPadding = labelPlaceable.height + scrollLayoutPadding + layoutPadding

		// The content keeps the field width and may use at most the height left below the label
		// and both paddings. For example, 800 - 56 - 40 - 16 leaves 688, and a negative remainder
		// becomes 0.
		val bodyPlaceable =
			(measurables.firstOrNull { SlotIds.idOf(it) == "Content" }
				?: throw LayoutSupport.noMatch("Collection contains no element matching the predicate.")).measure(
				LimitTools.of(
					layoutFieldWidth,
					layoutFieldWidth,
					0,
					if ((layoutFieldHeight - totalInfoPadding) >= 0) {
						(layoutFieldHeight - totalInfoPadding)
					} else {
						0
					},
				),
			)

		return MeasureContext.layout(
			scope,
			Limits.maxWidth(limits),
			Limits.maxHeight(limits),
			FieldPlacement(
				state,
				density,
				scrollState,
				layoutFieldWidth,
				infoPlaceable,
				labelPlaceable,
				scrollLayoutPadding,
				bodyPlaceable,
				layoutPadding,
				limits,
				newWidthConstraints,
				hintState,
				newHeightConstraints,
				topPadding,
			),
		)
	}
}
