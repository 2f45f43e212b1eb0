/*
 * Formats typed characters for a text field by cutting them to a maximum length and inserting the
 * mask separator at set positions, and also produces ids from a running counter. The InputMask
 * constructor takes the first and last separator indexes of the pattern and uses the placeholder
 * length as the cap. generateNewId must run before ids are read, which ensureIdGenerated checks
 * through the Int.MIN_VALUE marker in depth.
 */
package app.dispatch5

import app.nav.InputMask

import callbacks.Link

import app.bridge4.AnnotatedText

import textfield.TextTransformation
import textfield.TransformedText

class SeparatedIdFormatter : TextTransformation {

    @JvmField
    val separator: Any

    @JvmField
    val startOffset: Int

    @JvmField
    val period: Int

    @JvmField
    var depth: Int

    @JvmField
    var payload: Any

    constructor(padConfig: Int, padedMode: Int) : this(Int.MIN_VALUE, padConfig, padedMode)

    /**
     * Int.MIN_VALUE as index means no prefix, so ids are bare numbers; index 3 gives the prefix
     * 3/.
     */
    constructor(index: Int, padConfig: Int, padedMode: Int) {
        separator = if (index != Int.MIN_VALUE) {
            index.toString() + "/"
        } else {
            ""
        }
        startOffset = padConfig
        period = padedMode
        depth = Int.MIN_VALUE
        payload = ""
    }

    constructor(mask: InputMask) {
        separator = mask
        val pattern = mask.mask
        val divider = mask.separator
        // For the pattern ##/## with divider /, startOffset and period are both 2.
        startOffset = pattern.indexOf(divider)
        period = pattern.lastIndexOf(divider)
        depth = mask.placeholder.length
        payload = Link(this)
    }

    fun generateNewId() {
        val current = depth
        // The first call sets depth to startOffset and later calls add period, e.g. startOffset 5
        // and period 10 give ids 5, 15, 25 after the prefix.
        depth = if (current == Int.MIN_VALUE) startOffset else current + period
        payload = (separator as String) + depth
    }

    fun ensureIdGenerated() {
        if (depth == Int.MIN_VALUE) {
            throw IllegalStateException("generateNewId() must be called before retrieving ids.")
        }
    }

    override fun newSourceFor(text: AnnotatedText): TransformedText {
        var raw = text.text
        val length = raw.length
        val maxLength = depth
        var index = 0
        // Input longer than depth is cut to depth characters before formatting.
        if (length > maxLength) {
            raw = raw.substring(0 until maxLength)
        }
        var result = ""
        var position = 0
        while (index < raw.length) {
            val ch = raw[index]
            val next = position + 1
            result += ch
            if (next != startOffset) {
                position += 2
                if (position == period && period != startOffset) {
                    result += (separator as InputMask).separator
                }
            } else {
                result += (separator as InputMask).separator
            }
            index++
            position = next
        }
        return TransformedText(AnnotatedText(result), payload as Link)
    }
}
