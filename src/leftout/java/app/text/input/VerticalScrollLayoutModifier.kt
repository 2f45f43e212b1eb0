/*
 * Lets the wrapped content measure at any height and reports a height clipped to the incoming
 * maximum. Placement is handed to an ActionDispatchLambda that receives this modifier, the
 * placeable and the final height. Value-based equals and hashCode over the four constructor fields
 * make two modifiers built from the same inputs compare equal.
 */
package app.text.input

import app.background.jobs.ActionDispatchLambda
import app.density.Constraints
import editing.TransformedText
import layout.LayoutModifier
import layout.MeasureContext
import layout.MeasureResult
import layout.Measurable
import kotlin.math.min

internal class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollStrategy,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutResult?
) : LayoutModifier {
    override fun MeasureContext.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Measure with unbounded height, then report at most the allowed height
        val placeable = measurable.measure(constraints.copy(maxHeight = Int.MAX_VALUE))
        // For example, content 1,200 tall with maxHeight 800 reports 800, while content 300 tall
        // reports 300.
        val height = min(placeable.height, constraints.maxHeight)

        return layout(placeable.width, height, ActionDispatchLambda(this@VerticalScrollLayoutModifier, placeable, height, 5))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollLayoutModifier) return false

        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same four fields as equals with the multiplier 31, so equal modifiers share a
        // hash code.
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerticalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
    }


}
