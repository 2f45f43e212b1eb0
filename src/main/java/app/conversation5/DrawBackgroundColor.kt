/*
 * Draws a rectangle in the captured color on each drawing scope it is invoked with.
 */
package app.conversation5

import drawing.DrawingScope

class DrawBackgroundColor(@JvmField val color: Long) : Function1<DrawingScope, Unit> {

    override fun invoke(drawScope: DrawingScope) {
        DrawingScope.drawRect(drawScope, color, 0.0f, 0L, null, 0, 126)
    }

}
