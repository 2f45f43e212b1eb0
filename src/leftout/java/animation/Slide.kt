/*
 * Holds an offset function together with the animation spec that drives it.
 */
package animation

import motion.AnimationOwner

data class Slide(
    val slideOffset: Function1<*, *>,
    val animationSpec: AnimationOwner,
)
