/*
 * Draws a rectangle in the captured color on each drawing scope it is invoked with.
 */
package app.conversation5

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope as DrawingScope

class DrawBackgroundColor(@JvmField val color: Long) : Function1<DrawingScope, Unit> {

    override fun invoke(drawScope: DrawingScope) {
        drawScope.drawRect(Color(color.toULong()))
    }

}
