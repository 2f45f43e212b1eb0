/*
 * Groups alignment, size function, animation spec and clipping, with clipping on by default.
 */
package animation

import motion.AnimationOwner
import ui.ContentAlignment

data class ChangeSize(
    val alignment: ContentAlignment,
    val size: Function1<*, *>,
    val animationSpec: AnimationOwner,
    val clip: Boolean = true,
)
