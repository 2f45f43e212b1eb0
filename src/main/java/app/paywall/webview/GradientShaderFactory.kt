/*
 * Builds a linear-gradient shader that is transparent at both ends and black across a middle band,
 * laid along a line tilted by the given angle in degrees.
 */
package app.paywall.webview

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.annotation.ColorRes
import kotlin.math.cos
import kotlin.math.sin

internal object GradientShaderFactory {
    fun resolveColor(context: Context, @ColorRes colorRes: Int): Int {
        return context.getColor(colorRes)
    }

    fun createGradientShader(size: Int, tilt: Double, baseAlpha: Int, highlightAlpha: Int): Shader {
        val length = size.toFloat()
        // Each ratio is half the given value as a fraction of size. With size 200, baseAlpha 100
        // and highlightAlpha 20, the ratios are 0.25 and 0.05, giving stops of 0.25, 0.45, 0.55
        // and 0.75.
        val baseRatio = baseAlpha / 2f / length.toFloat()
        val highlightRatio = highlightAlpha / 2f / length.toFloat()

        val radians = Math.toRadians(tilt)
        val endX = length * (cos(radians)).toFloat()
        val endY = length * (sin(radians)).toFloat()

        return LinearGradient(
            0f,
            0f,
            endX,
            endY,
            intArrayOf(
                Color.TRANSPARENT,
                Color.BLACK,
                Color.BLACK,
                Color.TRANSPARENT
            ),
            floatArrayOf(
                0.5f - baseRatio,
                0.5f - highlightRatio,
                0.5f + highlightRatio,
                0.5f + baseRatio
            ),
            Shader.TileMode.CLAMP
        )
    }
}
