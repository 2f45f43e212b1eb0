/*
 * Lets a TextLayoutKey act as a hash key by value. equals compares the text, the style's layout
 * attributes, placeholders, line limits, overflow, resolver, font weight and style, and
 * constraints. hashCode folds those inputs and more span-style fields into one Int by repeatedly
 * adding the next hash and multiplying by 31, and a null field adds 0.
 */
package app.bridge4

import common.Helpers
import app.density.Constraints
import density.TextUnits
import draw.DrawDefaults
import hashing.HashUtils
import paint.PaintDefaults

/** Key wrapping the inputs of a text layout. */
public class LayoutCacheKey(@JvmField public val payload: TextLayoutKey) {

    public override fun equals(other: Any?): Boolean {
        // An identical reference returns true at once; any other object must be a LayoutCacheKey
        // whose payload matches on every compared input, or the result is false.
        if (this !== other) {
            if (other is LayoutCacheKey) {
                val text = this.payload.text
                val payload = other.payload
                // Style is compared through hasSameLayoutAttributes rather than full equality, so
                // styles that differ only in attributes that method ignores still match.
                if (text == payload.text && this.payload.style.hasSameLayoutAttributes(payload.style)) {
                    if (this.payload.placeholders == payload.placeholders) {
                        // fontWeight and fontStyle are compared by reference (===), and
                        // constraints through Constraints.areEqual rather than ==.
                        if (this.payload.maxLines == payload.maxLines && (this.payload.minLines == payload.minLines) && (this.payload.overflow == payload.overflow) && (this.payload.resolver == payload.resolver) && (this.payload.fontWeight === payload.fontWeight) && (this.payload.fontStyle === payload.fontStyle) && Constraints.areEqual(this.payload.constraints, payload.constraints)) return true
                    }
                }
            }
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        val payload = this.payload
        // The text hash is held aside here and is only added to the running value at the
        // platformStyle step below.
        val hashCode = payload.text.hashCode() * 31

        val style = payload.style
        val spanStyle = style.spanStyle
        val fontSize = spanStyle.fontSize
        val unitTypes = TextUnits.types
        val hashCode2 = fontSize.hashCode() * 31

        val fontWeight = spanStyle.fontWeight
        // Worked: with hashCode2 = h, weight 400 gives (h + 400) * 31, and a null fontWeight gives
        // h * 31.
        val hashCode3 = (hashCode2 + (if (fontWeight != null) fontWeight.weight else 0)) * 31

        val fontStyle = spanStyle.fontStyle
        val hashCode4 = (hashCode3 + (if (fontStyle != null) fontStyle.value.hashCode() else 0)) * 31

        val fontSynthesis = spanStyle.fontSynthesis
        val hashCode5 = (hashCode4 + (if (fontSynthesis != null) fontSynthesis.value.hashCode() else 0)) * 31

        val fontFamily = spanStyle.fontFamily
        val hashCode6 = (hashCode5 + (if (fontFamily != null) fontFamily.hashCode() else 0)) * 31

        val fontFeatureSettings = spanStyle.fontFeatureSettings
        // Feature settings are added and multiplied as in the other steps, then HashUtils.hashLong
        // folds in letterSpacing with multiplier 31.
        val hashCode7 = HashUtils.hashLong((hashCode6 + (if (fontFeatureSettings != null) fontFeatureSettings.hashCode() else 0)) * 31, 31, spanStyle.letterSpacing)

        val baselineShift = spanStyle.baselineShift
        val hashCode8 = (hashCode7 + (if (baselineShift != null) baselineShift.multiplier.hashCode() else 0)) * 31

        val geometricTransform = spanStyle.textGeometricTransform
        val hashCode9 = (hashCode8 + (if (geometricTransform != null) geometricTransform.hashCode() else 0)) * 31

        val localeList = spanStyle.localeList
        val hashCode10 = (hashCode9 + (if (localeList != null) localeList.locales.hashCode() else 0)) * 31

        val background = spanStyle.background
        val blendMode = DrawDefaults.blendMode
        val paintStyle = PaintDefaults.defaultStyle
        // background is folded by hashLong straight onto hashCode10, which already carries its
        // trailing * 31.
        val hashCode11 = HashUtils.hashLong(hashCode10, 31, background)

        val shadow = spanStyle.shadow
        val hashCode12 = (hashCode11 + (if (shadow != null) shadow.hashCode() else 0)) * 31

        val hashCode13 = (style.paragraphStyle.hashCode() + hashCode12) * 31

        val platformStyle = style.platformStyle
        // Adds platformStyle and the saved text hash, then folds placeholders through
        // Helpers.hashObject, adds maxLines, and folds minLines through HashUtils.hashBoolean.
        val hashCode14 = HashUtils.hashBoolean((Helpers.hashObject((hashCode13 + (if (platformStyle != null) platformStyle.hashCode() else 0) + hashCode) * 31, 31, payload.placeholders) + payload.maxLines) * 31, 31, payload.minLines)

        // Unlike the other helper calls, hashInt takes the folded value (overflow) first and the
        // running hash second.
        val hashCode15 = HashUtils.hashInt(payload.overflow, hashCode14, 31)

        val hashCode16 = (payload.resolver.hashCode() + hashCode15) * 31

        val hashCode17 = (payload.fontWeight.hashCode() + hashCode16) * 31

        val hashCode18 = (payload.fontStyle.hashCode() + hashCode17) * 31

        // constraints is added last, with no final multiply.
        return payload.constraints.hashCode() + hashCode18
    }
}
