/*
 * Both kinds share one rule for the spec: a centered node animates with CenterOffsetOwner.spec,
 * otherwise with the node's offsetState, which ThumbElement fills from its animationSpec. The
 * animatables read here are the ones ThumbElement.update creates, so nothing animates before a
 * numeric target is known.
 */
package app.ui2

import app.animcore.AnimationOwner

/**
 * Animates one animatable of a [SheetSizeModifierNode] to [target].
 *
 * Kind 0 animates [SheetSizeModifierNode.sizeAnimatable], any other kind
 * [SheetSizeModifierNode.offsetAnimatable]. Nothing happens while that animatable is unset.
 * A centered node uses [CenterOffsetOwner.spec], otherwise the node's own spec is used.
 */
class AnimateValueLambda(
    val kind: Int,
    val node: SheetSizeModifierNode,
    val target: Float,
) {
    /** Runs the animation for [kind]. */
    suspend fun run() {
        when (kind) {
            0 -> {
                // The animatable is read once into a local, so the null check and the animateTo
                // call use the same instance.
                val animatable = node.sizeAnimatable
                if (animatable != null) {
                    val spec: AnimationOwner = if (node.centered) {
                        CenterOffsetOwner.spec
                    } else {
                        node.offsetState
                    }
                    animatable.animateTo(
                        target,
                        spec,
                    )
                }
            }
            else -> {
                val animatable = node.offsetAnimatable
                if (animatable != null) {
                    val spec: AnimationOwner = if (node.centered) {
                        CenterOffsetOwner.spec
                    } else {
                        node.offsetState
                    }
                    animatable.animateTo(
                        target,
                        spec,
                    )
                }
            }
        }
    }
}
