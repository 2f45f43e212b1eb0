/*
 * Close-button colors and background opacity; the dark foreground may be null.
 */
package app.content

public data class CloseButtonColor(
    val backgroundColor: String,
    val foregroundColor: String,
    val foregroundColorDark: String?,
    val backgroundOpacity: Float,
)
