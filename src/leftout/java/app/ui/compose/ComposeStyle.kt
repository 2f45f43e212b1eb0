/*
 * Holds the two colours and the border of a styled item and prints them under the label Style.
 */
package app.ui.compose

import app.background.jobs.x_2

/**
 * Background colour, content colour and border of a styled item.
 */
data class ComposeStyle(
    val backgroundColor: Long,
    val contentColor: Long,
    val border: x_2,
) {
    /**
     * Each colour is appended through a3.a_2.t along with the next label, then the border and the
     * closing parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder("Style(backgroundColor=")
        a3.a_2.t(backgroundColor, ", contentColor=", builder)
        a3.a_2.t(contentColor, ", border=", builder)
        return builder.append(border).append(')').toString()
    }
}
