/*
 * Builds a SheetSizeModifierNode from an interaction source, a checked flag and an animation spec,
 * and on update copies the same three values into an existing node. create starts both last
 * targets as NaN; update creates each animatable only once its last target is a number, so no
 * animatable exists before a target is known.
 */
package app.ui2

import app.animcore.AnimationHelpers
import app.animcore.AnimationOwner
import app.interaction.InteractionSource
import app.ui3.InvalidationUtils
import app.ui3.ModifierNodeElement

/**
 * Modifier element that creates and updates a [SheetSizeModifierNode] from an interaction
 * source, a checked flag and an animation spec.
 */
internal class ThumbElement(
    val interactionSource: InteractionSource,
    val checked: Boolean,
    val animationSpec: AnimationOwner,
) : ModifierNodeElement<SheetSizeModifierNode>() {

    override fun create(): SheetSizeModifierNode {
        return SheetSizeModifierNode().apply {
            sizeState = interactionSource
            reversed = checked
            offsetState = animationSpec
            lastSize = Float.NaN
            lastOffset = Float.NaN
        }
    }

    override fun update(node: SheetSizeModifierNode) {
        node.sizeState = interactionSource

        if (node.reversed != checked) {
            // The node is invalidated only when the checked flag really changes, and before the
            // new value is stored so the comparison sees the old one.
            InvalidationUtils.invalidate(node)
        }
        node.reversed = checked

        node.offsetState = animationSpec

        // Animatables are created lazily once a target value is known.
        if (node.sizeAnimatable == null && !node.lastSize.isNaN()) {
            node.sizeAnimatable = AnimationHelpers.createAnimatable(node.lastSize)
        }
        if (node.offsetAnimatable == null && !node.lastOffset.isNaN()) {
            node.offsetAnimatable = AnimationHelpers.createAnimatable(node.lastOffset)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThumbElement) return false
        // All three constructor values take part, matching hashCode, so elements built from equal
        // inputs are equal.
        if (interactionSource != other.interactionSource) return false
        if (checked != other.checked) return false
        if (animationSpec != other.animationSpec) return false
        return true
    }

    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThumbElement(interactionSource=$interactionSource, checked=$checked, animationSpec=$animationSpec)"
    }
}
