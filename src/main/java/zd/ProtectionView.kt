/*
 * A view laid over the window's decor that paints the navigation bar's area in one color, so the
 * bar stays readable when the app draws edge to edge. From the window insets it learns the bar's
 * height and whether the bar holds tappable buttons (three-button navigation) or only a gesture
 * handle, and reports the latter to its listener.
 */
package zd

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ProtectionView(
    window: Window,
    private val onButtonNavigation: (Boolean) -> Unit,
) : View(window.context) {
    private val paint = Paint().apply { color = Color.TRANSPARENT }
    private var barHeight = 0

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            barHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            onButtonNavigation(insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom > 0)
            invalidate()
            insets
        }
    }

    val color: Int get() = paint.color

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (barHeight > 0) canvas.drawRect(0f, (height - barHeight).toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
