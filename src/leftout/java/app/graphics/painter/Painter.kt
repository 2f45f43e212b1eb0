/*
 * Provides the common draw routine for painters. draw() pushes alpha, color filter and layout
 * direction to the subclass, confines the scope to the requested size, and then calls onDraw. If a
 * subclass returns false from applyAlpha or applyColorFilter, that value goes onto a lazily
 * created paint. useLayer then makes draw() wrap onDraw between canvas.j and canvas.l, with l in a
 * finally block. The last alpha, filter and direction are cached, so each configure step acts only
 * on a change.
 */
package app.graphics.painter

import a4.e_2
import a4.h_2
import a4.k_2
import androidx.compose.ui.graphics.ColorFilter
import b4.l2_2
import b4.o0_2
import d4.f_2
import r5.t_2

abstract class Painter {
    /**
     * These hold the last values pushed by the configure methods and start at the defaults, so a
     * first draw with alpha 1 and no filter changes nothing.
     */
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: t_2 = t_2.Ltr
    private var paint: l2_2? = null
    private var useLayer = false

    abstract fun onDraw(drawScope: f_2)

    abstract fun applyAlpha(alpha: Float): Boolean

    abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean

    open fun onLayoutDirectionChanged(layoutDirection: t_2) = false

    abstract val intrinsicSize: Long

    private val drawCallback: (f_2) -> Unit = { onDraw(it) }

    fun getPaint(): l2_2 {
        val paint = this.paint ?: o0_2.a().also { this.paint = it }
        return paint
    }

    fun draw(
        drawScope: f_2,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        configureAlpha(alpha)
        configureColorFilter(colorFilter)
        configureLayoutDirection(drawScope.layoutDirection)

        val sizeWidth = java.lang.Float.intBitsToFloat((size shr 32).toInt())
        val sizeHeight = java.lang.Float.intBitsToFloat((size and 0xFFFFFFFFL).toInt())
        // Each inset is the scope dimension minus the requested one: a 300x200 scope with a 100x50
        // size gives insets of 200 and 150.
        val insetRight = java.lang.Float.intBitsToFloat((drawScope.c() shr 32).toInt()) - sizeWidth
        val insetBottom = java.lang.Float.intBitsToFloat((drawScope.c() and 0xFFFFFFFFL).toInt()) - sizeHeight

        // Restrict drawing to the requested size, undone once drawing is finished
        drawScope.F1().e().i(0f, 0f, insetRight, insetBottom)
        try {
            // A non-positive alpha or size skips onDraw, but the inset is still applied and then
            // undone.
            if (alpha > 0.0f && sizeWidth > 0.0f && sizeHeight > 0.0f) {
                if (useLayer) {
                    val bounds = h_2.b(
                        e_2.b.c(),
                        k_2.d(
                            (java.lang.Float.floatToRawIntBits(sizeWidth).toLong() shl 32) or
                                (java.lang.Float.floatToRawIntBits(sizeHeight).toLong() and 0xFFFFFFFFL)
                        )
                    )
                    val canvas = drawScope.F1().f()
                    val layerPaint = getPaint()
                    try {
                        canvas.j(bounds, layerPaint)
                        onDraw(drawScope)
                    } finally {
                        canvas.l()
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        } finally {
            // Negated insets reverse the earlier call, and the finally block makes this happen
            // even when onDraw throws.
            drawScope.F1().e().i(-0.0f, -0.0f, -insetRight, -insetBottom)
        }
    }

    fun configureAlpha(alpha: Float) {
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Alpha 1 updates only an existing paint, never creates one, and turns the layer
                // off.
                if (alpha == 1f) {
                    paint?.g(alpha)
                    useLayer = false
                } else {
                    getPaint().g(alpha)
                    useLayer = true
                }
            }
            // The value is recorded whether or not the subclass accepted it, so the same value is
            // not pushed again.
            this.alpha = alpha
        }
    }

    fun configureColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.f(null)
                    useLayer = false
                } else {
                    getPaint().f(colorFilter)
                    useLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    fun configureLayoutDirection(layoutDirection: t_2) {
        if (this.layoutDirection != layoutDirection) {
            // The Boolean result is ignored, and the direction is recorded either way.
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }
}
