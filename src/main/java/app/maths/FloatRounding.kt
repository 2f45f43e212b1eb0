/*
 * Rounds a float to the nearest whole number.
 */
package app.maths

object FloatRounding {
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
