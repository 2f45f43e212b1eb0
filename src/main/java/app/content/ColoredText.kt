/*
 * Text styling whose defaults give empty, fully opaque text with white light and dark colors.
 */
package app.content

public data class ColoredText(
    val text: String = "",
    val opacity: Float = 1.0f,
    val textColorType: String? = null,
    val textColorTypeDark: String? = null,
    val textColorDark: String? = "#FFFFFF",
    val textColorLight: String = "#FFFFFF",
)
