/*
 * Keeps a value within a range.
 */
package mathutil

object Clamp {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
}
