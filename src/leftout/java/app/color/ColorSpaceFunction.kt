/*
 * Adapts one of an owner's transfer functions into a plain (Double) -> Double.
 */
package app.color

import app.math.MathUtils

/**
 * Applies one of the owner's transfer functions, clamping either the input or the output
 * to the owner's range depending on [kind].
 */
class ColorSpaceFunction(
    val owner: BlockStyleNone,
    val kind: Int,
) : (Double) -> Double {

    /**
     * With min 0 and max 1, kind 0 hands 1.5 to eotf as 1.0, while any other kind feeds 1.5 to
     * oetf and clamps its result.
     */
    override fun invoke(x: Double): Double = when (kind) {
        0 -> {
            val linear = MathUtils.clamp(x, owner.min, owner.max)
            owner.eotf.invoke(linear)
        }

        else -> {
            val linear = owner.oetf.invoke(x)
            MathUtils.clamp(linear, owner.min, owner.max)
        }
    }
}
