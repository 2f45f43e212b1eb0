/*
 * Measures the text field's text. It either reuses the last layout snapshot when every layout
 * input still matches, or builds a new TextLayoutInput from the field's config and the incoming
 * constraints. A changed result is published to the shared TextFieldState3 as a new snapshot,
 * reported through onMeasured and synced into state, and the first line's bottom is stored as a dp
 * value. Both paths pack the size with width in the high 32 bits and height in the low 32 bits,
 * which measure unpacks before calling layout.
 */
package app.text.input

import app.bridge4.TextLayoutInput
import app.bridge4.TextLayoutKey
import app.bridge4.TextLayoutModifier
import app.bridge4.TextLayoutResult
import app.constraints.ConstraintUtils
import app.density.Constraints
import app.density.ConstraintsFactory
import app.density.Density
import app.density.DensityValue
import app.editing.TextFieldStyle
import app.layout.AlignmentLines
import app.layout.MeasureContext
import app.layout.MeasurePolicy
import app.layout.MeasureResult
import app.layout.MeasureScope
import app.math.MathUtils
import app.snapshot.ComposerUtils

/**
 * Measure policy of the text field: lays out its text for the given constraints and reuses
 * the previous layout when none of its inputs changed.
 */
class TextLayoutPolicy(
    val textFieldState: TextFieldState3,
    val onMeasured: (TextLayoutResult) -> Unit,
    val value: app.editing.Constraints,
    val textStyle: TextFieldStyle,
    val density: Density,
    val config: Int,
) : MeasurePolicy {

    override fun intrinsicWidth(
        measureScope: MeasureScope,
        measurables: List<*>,
        height: Int
    ): Int {
        // The layout direction is set before layoutIntrinsics is read; if the config has none yet,
        // this throws.
        textFieldState.config.setLayoutDirection(measureScope.layoutDirection)
        val c = textFieldState.config.layoutIntrinsics
            ?: error("layoutIntrinsics must be called first")
        return TextLayoutUtils.toIntPx(c.intrinsicWidth())
    }

    override fun measure(
        measureContext: MeasureContext,
        measurables: List<*>,
        constraints: Long
    ): MeasureResult {
        val composer = ComposerUtils.currentComposer()
        val state = composer?.observer()
        val token = ComposerUtils.enter(composer)
        // The snapshot is read between enter and restore; the finally puts the composer state back
        // even if reading throws.
        val snapshot = try {
            textFieldState.currentSnapshot()
        } finally {
            ComposerUtils.restore(composer, token, state)
        }
        val layoutResult = snapshot?.result
        val config = textFieldState.config
        val layoutDirection = measureContext.layoutDirection
        // Reuse needs fresh intrinsics, a key identical apart from style (where only layout
        // attributes must match), and the same min width. Max width and height only matter when
        // the text soft-wraps or overflow is 2. For example, with softWrap false and overflow 0, a
        // max width going from 300 to 200 still reuses the old layout.
        val textLayoutResult = if (
            layoutResult != null &&
            !layoutResult.layoutInput.intrinsics.isStale() &&
            layoutResult.key.text == config.text &&
            layoutResult.key.style.hasSameLayoutAttributes(config.style) &&
            layoutResult.key.placeholders == config.placeholders &&
            layoutResult.key.maxLines == config.maxLines &&
            layoutResult.key.softWrap == config.softWrap &&
            layoutResult.key.overflow == config.overflow &&
            layoutResult.key.density == config.density &&
            layoutResult.key.layoutDirection == layoutDirection &&
            layoutResult.key.fontFamilyResolver == config.fontFamilyResolver &&
            Constraints.minWidth(constraints) == Constraints.minWidth(layoutResult.key.constraints) &&
            (
                (!config.softWrap && config.overflow != 2) ||
                (Constraints.maxWidth(constraints) == Constraints.maxWidth(layoutResult.key.constraints) &&
                    Constraints.maxHeight(constraints) == Constraints.maxHeight(layoutResult.key.constraints))
                )
        ) {
            // The reused result keeps the old layout input but puts the new style and constraints
            // into its key, and its size is constrained again to the new constraints.
            TextLayoutResult(
                key = TextLayoutKey(
                    text = layoutResult.key.text,
                    style = config.style,
                    placeholders = layoutResult.key.placeholders,
                    maxLines = layoutResult.key.maxLines,
                    softWrap = layoutResult.key.softWrap,
                    overflow = layoutResult.key.overflow,
                    density = layoutResult.key.density,
                    layoutDirection = layoutResult.key.layoutDirection,
                    fontFamilyResolver = layoutResult.key.fontFamilyResolver,
                    constraints = constraints,
                ),
                layoutInput = layoutResult.layoutInput,
                size = ConstraintsFactory.constrain(
                    constraints,
                    (
                        (TextLayoutUtils.toIntPx(
                            layoutResult.layoutInput.width
                        ).toLong() and 0xFFFFFFFFL) shl 32
                    ) or (
                        TextLayoutUtils.toIntPx(
                            layoutResult.layoutInput.height
                        ).toLong() and 0xFFFFFFFFL
                    )
                ),
            )
        } else {
            config.setLayoutDirection(layoutDirection)
            val minWidth = Constraints.minWidth(constraints)
            // Width is limited by the constraints only when the text soft-wraps or overflow is 2,
            // and max width is bounded; otherwise the width limit is Integer.MAX_VALUE.
            val maxWidth = if ((config.softWrap || config.overflow == 2) && Constraints.hasBoundedWidth(constraints)) {
                Constraints.maxWidth(constraints)
            } else {
                Integer.MAX_VALUE
            }
            // Without soft wrap and with overflow 2, layout is limited to one line; otherwise
            // config.maxLines applies.
            val lines = if (!config.softWrap && config.overflow == 2) 1 else config.maxLines
            val layoutInput = run {
                // When min and max width differ, the intrinsic width in px is clamped into that
                // range: with min 0 and max 300, 180 stays 180 and 400 becomes 300. Equal bounds
                // use that fixed width directly without reading intrinsics.
                val intrinsicWidth = if (minWidth != maxWidth) {
                    val c = config.layoutIntrinsics
                        ?: error("layoutIntrinsics must be called first")
                    MathUtils.clamp(
                        TextLayoutUtils.toIntPx(
                            c.intrinsicWidth()
                        ),
                        minWidth,
                        maxWidth,
                    )
                } else {
                    maxWidth
                }
                // The text is laid out with width from 0 up to the chosen width and height from 0
                // up to the incoming max height.
                val layoutConstraints = ConstraintUtils.create(
                    0,
                    intrinsicWidth,
                    0,
                    Constraints.maxHeight(constraints),
                )
                val c = config.layoutIntrinsics
                    ?: error("layoutIntrinsics must be called first")
                TextLayoutInput(
                    text = c,
                    constraints = layoutConstraints,
                    maxLines = lines,
                    overflow = config.overflow,
                )
            }
            // Packed as (width shl 32) or height, each masked to 32 bits. Width 120 and height 40
            // give (120 shl 32) or 40, and the unpacking below recovers 120 and 40.
            val layoutSize = ConstraintsFactory.constrain(
                constraints,
                (
                    (TextLayoutUtils.toIntPx(
                        layoutInput.width
                    ).toLong() and 0xFFFFFFFFL) shl 32
                ) or (
                    TextLayoutUtils.toIntPx(
                        layoutInput.height
                    ).toLong() and 0xFFFFFFFFL
                )
            )
            TextLayoutResult(
                key = TextLayoutKey(
                    text = config.text,
                    style = config.style,
                    placeholders = config.placeholders,
                    maxLines = config.maxLines,
                    softWrap = config.softWrap,
                    overflow = config.overflow,
                    density = config.density,
                    layoutDirection = layoutDirection,
                    fontFamilyResolver = config.fontFamilyResolver,
                    constraints = constraints,
                ),
                layoutInput = layoutInput,
                size = layoutSize,
            )
        }
        val sizePacked = textLayoutResult.size
        val width = ((sizePacked shr 32) and 0xFFFFFFFFL).toInt()
        val height = (sizePacked and 0xFFFFFFFFL).toInt()
        // Only a result that differs from the previous one is stored. The old text coordinates are
        // carried over, the dirty flag is cleared, onMeasured is called and state is synced.
        if (layoutResult != textLayoutResult) {
            textFieldState.layoutResultState.value = TextLayoutSnapshot(
                result = textLayoutResult,
                textCoordinates = snapshot?.textCoordinates,
            )
            textFieldState.layoutDirty = false
            onMeasured(textLayoutResult)
            TextLayoutUtils.syncState(textFieldState, value, textStyle)
        }
        val linePx =
            if (this.config == 1) {
                TextLayoutUtils.toIntPx(textLayoutResult.layoutInput.lineBottom(0))
            } else {
                0
            }
        val dp = density.toDp(linePx)
        textFieldState.densityValueState.value = DensityValue(dp)
        // Baselines are rounded to whole pixels for the alignment lines.
        return measureContext.layout(
            width = width,
            height = height,
            alignmentLines = mapOf(
                Pair(AlignmentLines.FirstBaseline, Math.round(textLayoutResult.firstBaseline)),
                Pair(AlignmentLines.LastBaseline, Math.round(textLayoutResult.lastBaseline)),
            ),
            placementOperation = TextLayoutModifier(25),
        )
    }
}
