/*
 * Holds a text, a selection packed into a Long and the TextClassification computed for them.
 * equals, hashCode and toString all cover these same three fields. The range is always compared
 * and printed through TextRange helpers, never read as a raw number.
 */
package ui.text

import android.view.textclassifier.TextClassification
import app.bridge4.TextRange
import hashing.HashUtils

class TextClassificationResult(
    val text: CharSequence,
    val selection: Long,
    val textClassification: TextClassification
) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is TextClassificationResult) {
            false
        } else if (text != other.text) {
            false
        } else {
            val b1 = selection
            val b3 = other.selection
            // Two results are equal only when the text, the range per TextRange.rangesEqual and
            // the classification all match.
            if (!TextRange.rangesEqual(b1, b3) || textClassification != other.textClassification) false else true
        }
    }

    override fun hashCode(): Int {
        // The text's hash times 31 is combined with the selection through HashUtils.combine. The
        // classification's hash is then added.
        val hash = text.hashCode() * 31
        val combined = HashUtils.combine(hash, 31, selection)
        return textClassification.hashCode() + combined
    }

    override fun toString(): String {
        val x = StringBuilder()
        x.append("TextClassificationResult(text=")
        x.append(text)
        x.append(", selection=")
        x.append(TextRange.format(selection))
        x.append(", textClassification=")
        x.append(textClassification)
        x.append(')')
        return x.toString()
    }
}
