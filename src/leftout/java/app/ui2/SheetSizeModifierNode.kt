/*
 * Lays out a square handle whose side and offset along its track depend on whether the content has
 * non-zero intrinsic size and on the centered and reversed flags. measure works out the target
 * side and offset and launches an animation toward each target that changed. It sizes the child
 * from the size animation's current value when one exists. onReset drops both animations and sets
 * the last size and offset to NaN, so the next measure records fresh values.
 */
package app.ui2

import animation.Animatable2
import animation.AnimationOwner
import coroutines.Launcher
import gestures.PlacementLambda
import interaction.SourceHandle
import lambdas.SuspendBlock
import layoutnode.LayoutModifierNode
import measure.Measurable
import measure.MeasureResult
import measure.MeasureScope
import ui.compose2.ModifierNode
import tokens.SizeTokens
import unit.ConstraintChecks
import unit.Constraints
import app.density.ConstraintsFactory

class SheetSizeModifierNode : ModifierNode(), LayoutModifierNode {

    @JvmField
    var lastSize = 0.0f
    @JvmField
    var lastOffset = 0.0f

    @JvmField
    var reversed = false
    @JvmField
    var centered = false

    @JvmField
    var sizeState: SourceHandle? = null
    @JvmField
    var offsetState: AnimationOwner? = null

    @JvmField
    var offsetAnimatable: Animatable2<*, *>? = null
    @JvmField
    var sizeAnimatable: Animatable2<*, *>? = null

    override fun onAttach() {
        Launcher.launch(coroutineScope(), block = SuspendBlock(this, null, 29))
    }

    override fun autoInvalidates(): Boolean = false

    override fun onReset() {
        offsetAnimatable = null
        sizeAnimatable = null
        lastSize = Float.NaN
        lastOffset = Float.NaN
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // laidOut is true only when both intrinsic dimensions are non-zero.
        val laidOut = measurable.intrinsicHeight(constraints.maxWidth) != 0 && measurable.intrinsicWidth(
            constraints.maxHeight
        ) != 0

        // centered takes priority; otherwise empty, non-reversed content gets the compact size,
        // and everything else gets the default size.
        val height = toPixels(
            if (centered) SizeTokens.largeSize
            else if (!laidOut && !reversed) HandleDimens.compactSize
            else HandleDimens.defaultSize
        )
        val sizeAnim = sizeAnimatable
        // While a size animation exists, its current value truncated to Int sets the side, so the
        // child follows each animation frame; otherwise the target height is used.
        val limitHeight = (if (sizeAnim != null) (sizeAnim.value() as Number).toFloat() else height).toInt()
        if (!(limitHeight >= 0 && limitHeight >= 0)) {
            ConstraintChecks.invalid("width and height must be >= 0")
        }
        // Width and height are fixed to the same value, so the child is measured as a square.
        val placeable = measurable.measureWith(
            ConstraintsFactory.create(limitHeight, limitHeight, limitHeight, limitHeight)
        )

        // By default the handle is centred in the track height; e.g. a 32 dp track and a 24 dp
        // handle give a 4 dp offset.
        var tOffset = toPixels((HandleDimens.trackHeight - toDp(height)) / 2.0f)
        val maxOffset = toPixels(HandleDimens.trackWidth - HandleDimens.defaultSize - HandleDimens.edgePadding)
        // centered with reversed sits one inset before maxOffset, centered alone sits one inset
        // from the start, and reversed alone sits at maxOffset.
        if (centered && reversed) {
            tOffset = maxOffset - toPixels(SizeTokens.inset)
        } else if (centered && !reversed) {
            tOffset = toPixels(SizeTokens.inset)
        } else if (reversed) {
            tOffset = maxOffset
        }

        // A missing animatable compares as null, which never equals a float, so the first measure
        // after a reset starts both animations.
        if ((sizeAnimatable?.target?.value as Float?) != height) {
            Launcher.launch(coroutineScope(), block = SheetAnimationBlock(this@SheetSizeModifierNode, height, null, 0))
        }
        if ((offsetAnimatable?.target?.value as Float?) != tOffset) {
            Launcher.launch(coroutineScope(), block = SheetAnimationBlock(this@SheetSizeModifierNode, tOffset, null, 1))
        }
        // Records the values only on the first measure after onReset.
        if (lastSize.isNaN() && lastOffset.isNaN()) {
            lastSize = height
            lastOffset = tOffset
        }
        // Both dimensions use the animated side, and the target offset tOffset goes to the
        // placement lambda.
        return layout(limitHeight, limitHeight, PlacementLambda(placeable, this@SheetSizeModifierNode, tOffset, 2))
    }
}
