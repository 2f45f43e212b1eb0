package animation

import animation.r0_2

/**
 * Holds optional fade, slide, size and scale effects, with a hold flag and extra named effects;
 * all-default means no effect at all.
 */
data class TransitionData(
    val fade: r0_2? = null,
    val slide: Slide? = null,
    val changeSize: ChangeSize? = null,
    val scale: BlockSpec? = null,
    val hold: Boolean = false,
    val effectsMap: Map<String, Any?> = emptyMap(),
) {
    /**
     * Always prints veil=null, even though there is no veil property.
     */
    override fun toString(): String =
        "TransitionData(fade=$fade, slide=$slide, changeSize=$changeSize, scale=$scale, veil=null, hold=$hold, effectsMap=$effectsMap)"
}
