/*
 * An immutable value describing bottom text with a fixed padding of 4. A mask can force alwaysShow
 * and startIndent to their defaults. Equality, hashing and the text form cover all four fields,
 * including padding.
 */
package app.blocks

import app.core.FormatHelpers
import app.density.DensityValue
import app.hash.HashHelpers

// Bits 4 and 8 of defaultsMask select the default alwaysShow (false) and startIndent (0).
class BottomMetadata(
    text: String,
    alwaysShow: Boolean,
    startIndent: Float,
    defaultsMask: Int
) {
    val text: String = text

    val padding: Float = 4f

    /**
     * For example, a mask of 12 forces alwaysShow to false and startIndent to 0 whatever is passed
     * in. A mask of 0 keeps both values as given.
     */
    val alwaysShow: Boolean = if ((defaultsMask and 4) != 0) false else alwaysShow

    val startIndent: Float = if ((defaultsMask and 8) != 0) 0f else startIndent

    /**
     * The float fields are compared with DensityValue.areEqual rather than ==.
     */
    override fun equals(other: Any?): Boolean = other === this || (
            other is BottomMetadata
                    && this.text == other.text
                    && DensityValue.areEqual(this.padding, other.padding)
                    && this.alwaysShow == other.alwaysShow
                    && DensityValue.areEqual(this.startIndent, other.startIndent)
            )

    /**
     * Chains text, padding and alwaysShow through the helpers with a multiplier of 31, then adds
     * the hash of startIndent at the end.
     */
    override fun hashCode(): Int =
        HashHelpers.mixBoolean(
            HashHelpers.mixFloat(
                this.padding,
                text.hashCode() * 31,
                31
            ),
            31,
            this.alwaysShow
        ) + startIndent.hashCode()

    override fun toString(): String {
        val builder = StringBuilder("BottomMetadata(text=")
        builder.append(this.text)
        builder.append(", padding=")
        // The ", alwaysShow=" label is handed to appendDensity, so it follows the padding value in
        // the output.
        FormatHelpers.appendDensity(this.padding, builder, ", alwaysShow=")
        return builder.append(this.alwaysShow).append(", startIndent=").append(DensityValue.asString(this.startIndent)).append(')').toString()
    }
}
