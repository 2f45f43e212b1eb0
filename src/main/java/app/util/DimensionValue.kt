/*
 * Wraps a pixel Float behind a private constructor, so only the three companion constants can be
 * created.
 */
package app.util

@JvmInline
value class DimensionValue private constructor(val pixels: Float) {
    companion object {
        val Unspecified: DimensionValue = DimensionValue(Float.NaN)
        val Minimal: DimensionValue = DimensionValue(-3f)
        val Fallback: DimensionValue = DimensionValue(-4f)
    }
}
