/*
 * Gives a corner size fixed in Dp, converted to pixels by density whatever the shape's size.
 */
package shapes

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

data class FixedCornerSize(val size: Dp) : CornerSize {
    override fun toPx(shapeSize: Long, density: Density) = with(density) { size.toPx() }

    override fun toString() = "CornerSize(size = ${size.value}.dp)"
}
