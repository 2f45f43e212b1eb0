/*
 * Four insets in pixels, convertible to and from the platform's Insets.
 */
package geometry

import android.graphics.Insets

data class InsetValues(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun toPlatform(): Insets = Insets.of(left, top, right, bottom)

    companion object {
        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int) = InsetValues(left, top, right, bottom)

        @JvmStatic
        fun fromPlatform(insets: Insets) = InsetValues(insets.left, insets.top, insets.right, insets.bottom)
    }
}
