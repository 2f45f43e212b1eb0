/*
 * A layout whose content is swept by a soft light band while it is on screen, as a paywall shows
 * while it loads. All shimmering layouts share one ShimmerAnimator: it advances a progress from 0
 * to 1 and redraws each layout that is shown, and tells a hidden one to stop. The band is
 * GradientShaderFactory's gradient over the layout's width, moved by (2 * progress - 1) * V, so
 * it enters from the left edge and leaves at the right one; V is that travel, the layout's width.
 */
package com.velnelia.paywall.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import app.paywall.webview.GradientShaderFactory
import app.paywall.webview.ShimmerAnimator

open class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    var V: Float = 0f

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The gradient is an alpha mask; drawn white at half strength it lightens the content.
        colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        alpha = 128
    }
    private val bandMatrix = Matrix()

    var isShimmering = false
        private set

    init {
        setWillNotDraw(false)
    }

    fun startShimmerAnimation() {
        isShimmering = true
        animator.addLayout(this, DURATION_MILLIS, LinearInterpolator())
    }

    open fun stopShimmerAnimation() {
        isShimmering = false
        animator.removeLayout(this)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startShimmerAnimation()
    }

    override fun onDetachedFromWindow() {
        stopShimmerAnimation()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        V = w.toFloat()
        bandPaint.shader = if (w > 0) GradientShaderFactory.createGradientShader(w, 0.0, w / 2, w / 10) else null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val shader = bandPaint.shader ?: return
        if (!isShimmering) return
        bandMatrix.setTranslate((2 * animator.getProgress() - 1) * V, 0f)
        shader.setLocalMatrix(bandMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bandPaint)
    }

    private companion object {
        const val DURATION_MILLIS = 1200L
        val animator = ShimmerAnimator()
    }
}
