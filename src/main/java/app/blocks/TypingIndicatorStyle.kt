/*
 * Groups a Compose shape, border stroke and color into one immutable value with equality.
 */
package app.blocks

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

internal data class TypingIndicatorStyle(
    val shape: Shape,
    val borderStroke: BorderStroke,
    val color: Color
)
