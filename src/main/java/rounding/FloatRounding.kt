/*
 * The screen density bucket (in dpi) that a display density falls into.
 */
package rounding

object FloatRounding {
    fun getDpiCategory(density: Float): Int =
        when {
            density <= 0.75f -> 120
            density <= 1.0f -> 160
            density <= 1.5f -> 240
            density <= 2.0f -> 320
            density <= 3.0f -> 480
            else -> 640
        }
}
