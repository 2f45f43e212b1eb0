/*
 * Measures a single child so text wider than the available width can be laid out at full width,
 * while the layout reports no more than the maximum width. Equality and hashing cover all four
 * constructor values, so an instance is equal to another only when its position, cursor offset,
 * text and provider all match. Placement of the measured child is handed to the
 * ExitTransitionConverter created in measure.
 */
package app.text.input

import kotlin.math.min

class HorizontalScrollLayoutModifier(
    val scrollerPosition: ListItemStyle,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollLayoutModifier) return false
        if (this.scrollerPosition != other.scrollerPosition) return false
        if (this.cursorOffset != other.cursorOffset) return false
        if (this.transformedText != other.transformedText) return false
        if (this.textLayoutResultProvider != other.textLayoutResultProvider) return false
        return true
    }

    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizontalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
    }

    override fun measure(
        measureScope: MeasureContext,
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        // Content at least as wide as the available width is measured without a max width limit.
        val sign = if (measurable.intrinsicWidth(Constraints.maxHeight(constraints)) <
                Constraints.maxWidth(constraints)) {
            // Narrower content keeps the incoming constraints, so the child is measured as usual.
            constraints
        } else {
            Constraints.copy(constraints, 0, Int.MAX_VALUE, 0, 0, 13)
        }

        val textPlaceable = measurable.measureChild(sign)
        // The reported width is clamped to the available width. For example, a 500px child under a
        // 300px maximum yields a 300px layout, while the placeable stays 500px wide for the
        // placement logic.
        val sizeRes = min(textPlaceable.width, Constraints.maxWidth(constraints))
        // The child's own height is reported unchanged, and the placeable, clamped width and this
        // modifier are all handed to the placement block.
        return MeasureContext.layoutResult(
            measureScope, sizeRes, textPlaceable.height, ExitTransitionConverter(sizeRes, 2, this, measureScope, textPlaceable)
        )
    }
}
