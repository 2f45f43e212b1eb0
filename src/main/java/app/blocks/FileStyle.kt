package app.blocks

import androidx.compose.ui.graphics.Color

/**
 * Internal data class for UI data required to render different kinds of
 * file types available
 */
internal data class FileStyle(
    val icon: Int,
    val backgroundColor: Color,
    val iconColor: Color,
    val type: String,
)
