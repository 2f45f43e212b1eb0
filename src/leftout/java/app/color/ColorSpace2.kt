/*
 * Abstract base for a named color space with a packed model value and an id in -1..63, both
 * checked at construction. Subclasses supply component ranges, packing, luminance and conversion
 * to another ColorSpace2. This class fixes equality, hashing and the string form on name, id and
 * model.
 */
package app.color

import app.util.HashUtils

public abstract class ColorSpace2(
    /**
     * Returns this color space's color model.
     */
    public val model: Long,

    /**
     * Returns this color space's name.
     */
    public val name: String,
    /**
     * Returns the ID of this color space, a value between -1 and 63.
     */
    public val id: Int,
) {

    init {
        // Only emptiness is checked here, because name is non-null by its Kotlin type, so the null
        // case in the message cannot arise.
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        // For example, id 63 or -1 passes, while 64 or -2 throws IllegalArgumentException.
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    /**
     * Returns the minimum valid value for the specified component of this color space.
     *
     * @param component The index of the color space component to query for a minimum valid value.
     *
     * @return The specified color space component's minimum valid value as a float.
     */
    public abstract fun getMinValue(component: Int): Float

    /**
     * Returns the maximum valid value for the specified component of this color space.
     *
     * @param component The index of the color space component to query for a maximum valid value.
     *
     * @return The specified color space component's maximum valid value as a float.
     */
    public abstract fun getMaxValue(component: Int): Float

    /**
     * Returns whether colors in this color space are represented using an HDR transfer function.
     */
    public open fun isHdr(): Boolean = false

    /**
     * Returns a long representation of a color in this color space.
     *
     * @param r The value of the red component
     * @param g The value of the green component
     * @param b The value of the blue component
     *
     * @return The color value packed into a long
     */
    public abstract fun packColor(r: Float, g: Float, b: Float): Long

    /**
     * Computes the luminance of a rgb expressed in this color space.
     */
    public abstract fun getLuminance(r: Float, g: Float, b: Float): Float

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means instances of two different subclasses are never
        // equal, even with the same name, id and model.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ColorSpace2
        if (id != that.id) return false
        if (name != that.name) return false

        // Models are compared through ColorModel.compareModels, not by raw Long equality.
        return ColorModel.compareModels(model, that.model)
    }

    /**
     * Converts a single color whose components are specified in this color space.
     *
     * @param r The value of the red component
     * @param g The value of the green component
     * @param b The value of the blue component
     * @param a The alpha value of the color
     * @param destination The color space in which to express the converted value
     *
     * @return The converted color packed into a long
     */
    public abstract fun convert(r: Float, g: Float, b: Float, a: Float, destination: ColorSpace2): Long

    override fun hashCode(): Int {
        // Starts from the name, mixes in the model through HashUtils.mix, then adds id, so all
        // three fields that equals checks feed the hash.
        var result = name.hashCode() * 31
        result = HashUtils.mix(result, 31, model)
        result += id
        return result
    }

    /**
     * Final, so every subclass prints the same form: the name, then the id and the model name from
     * ColorModel.nameOf.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModel.nameOf(model)})"
    }
}
