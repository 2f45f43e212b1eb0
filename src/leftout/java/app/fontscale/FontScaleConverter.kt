/*
 * Converts font sizes between sp and dp by interpolating over two paired lookup tables. One
 * direction uses the sp table as input points and the dp table as output, and the other direction
 * swaps them. Equality, hashing and text form all use array contents rather than identity.
 */
package app.fontscale

import app.config.remote.ConfigValueProvider

public class FontScaleConverter(
    @JvmField public val fromSpValues: FloatArray,
    @JvmField public val toDpValues: FloatArray
) : ConverterContract {
    init {
        // A converter with tables of different lengths or empty tables throws
        // IllegalArgumentException at construction.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) { "Array lengths must match and be nonzero" }
    }
    override fun convertDpToSp(dp: Float): Float {
        return ConfigValueProvider.interpolate(dp, toDpValues, fromSpValues)
    }
    override fun convertSpToDp(sp: Float): Float {
        return ConfigValueProvider.interpolate(sp, fromSpValues, toDpValues)
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }
    /**
     * Combines both content hashes, matching the content-based equals.
     */
    override fun hashCode(): Int = 31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()
    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
    }
}
