/*
 * Holds an elliptical corner's horizontal and vertical radii. They are given directly, or resolved
 * by passing the width and the height in turn to the same length's a. toPixels gives a converted
 * copy and leaves this one unchanged.
 */
package app.style

import app.units.PixelConverter
import com.facebook.react.uimanager.l_2

/**
 * Describes corner radii.
 */
class CornerRadii2 {
    // Horizontal radius of an ellipse.
    val horizontal: Float

    // Vertical radius of an ellipse.
    val vertical: Float

    constructor(horizontal: Float, vertical: Float) {
        this.horizontal = horizontal
        this.vertical = vertical
    }

    constructor(
        length: l_2, width: Float,
        height: Float
    ) {
        horizontal = length.a(width)
        vertical = length.a(height)
    }

    fun toPixels(): CornerRadii2 {
        return CornerRadii2(
            PixelConverter.toPixels(horizontal),
            PixelConverter.toPixels(vertical)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerRadii2) return false
        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0. This
        // matches Float.hashCode, which keeps equal objects hashing alike.
        if (horizontal.compareTo(other.horizontal) != 0) return false
        return vertical.compareTo(other.vertical) == 0
    }

    override fun hashCode(): Int {
        return horizontal.hashCode() * 31 + vertical.hashCode()
    }

    override fun toString(): String {
        return "CornerRadii(horizontal=" + horizontal + ", vertical=" + vertical + ")"
    }
}
