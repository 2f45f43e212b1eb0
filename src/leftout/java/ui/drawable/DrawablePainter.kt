/*
 * Adapts an Android Drawable to a painter. The drawable is sized from its intrinsic dimensions,
 * alpha, color filter and layout direction are passed on to it, and it is drawn into the canvas at
 * the receiver's size. j attaches a callback that increments invalidateTick on every invalidation
 * and posts scheduled frames to the main looper, then shows the drawable and starts any animation.
 * f, which c also calls, reverses those steps. i reads invalidateTick on every draw.
 */
package ui.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.density.m_2
import kotlin.math.roundToInt
import n2.e_2
import o2.u_2
import q2.d_2
import r1.a2_2
import r1.g_2
import r1.i1_2

/**
 * Draws an Android [Drawable].
 */
internal class DrawablePainter(
    val drawable: Drawable
) : t2.c_2(), a2_2 {
    /**
     * Incremented only by the drawable callback's invalidateDrawable and read in i.
     */
    val invalidateTick: i1_2<Int> = g_2.y(0)

    init {
        PainterDefaults.instance
    }

    val drawSize: i1_2<e_2> = g_2.y(
        e_2(
            if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                // Both dimensions go into one Long only when neither is negative, because a
                // negative intrinsic dimension means the drawable has no fixed size.
                com.facebook.imagepipeline.nativecode.b_2.c(drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                // Both packed halves are NaN: no intrinsic size
                9205357640488583168L
            }
        )
    )

    /**
     * Lazy, so the callback is created on the first j call and the same object is reused on every
     * later attach.
     */
    val callbackHolder: Lazy<Drawable.Callback> = lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(d: Drawable) {
                invalidateTick.value = invalidateTick.value + 1
            }

            override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
                // Drawable scheduling passes an uptime-based time, which is what postAtTime
                // expects.
                val handler = MainHandlerFactory()
                handler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(d: Drawable, what: Runnable) {
                val handler = MainHandlerFactory()
                handler.removeCallbacks(what)
            }
        }
    }

    init {
        // Gives the drawable bounds before its first draw; i overwrites them with the drawing
        // size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun a(alpha: Float): Boolean {
        // Example: alpha 0.5 gives 127.5, which rounds to 128. Inputs outside 0 to 1 are clamped
        // to 0 or 255.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun b(colorFilter: u_2?): Boolean {
        drawable.colorFilter = colorFilter?.a
        return true
    }

    override fun c() {
        f()
    }

    override fun d(layoutDirection: m_2) {
        drawable.setLayoutDirection(
            when (layoutDirection.ordinal) {
                0 -> android.util.LayoutDirection.LTR
                1 -> android.util.LayoutDirection.RTL
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    override fun f() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun h(): Long {
        // Always the intrinsic size captured at construction, never the size drawn at.
        return drawSize.value.a
    }

    override fun d_2.i() {
        val canvas = t0().C()
        // The tick is only read here; its value is not used
        @Suppress("UNUSED_EXPRESSION")
        invalidateTick.value
        // Here this is the d_2 receiver, so the size comes from its h(), not from drawSize; for
        // example, 99.6 rounds to 100.
        val width = e_2.e(this.h()).roundToInt()
        val height = e_2.c(this.h()).roundToInt()
        drawable.setBounds(0, 0, width, height)
        // The try/finally ensures q runs even if draw throws, keeping the g/q calls paired.
        try {
            canvas.g()
            drawable.draw(o2.c_2.a(canvas))
        } finally {
            canvas.q()
        }
    }

    override fun j() {
        // The callback is attached before setVisible and start, so invalidations they trigger
        // reach invalidateTick.
        drawable.callback = callbackHolder.value
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }
}
