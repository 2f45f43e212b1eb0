/*
 * Holds whether the button is shown, its optional icon resource id and its text.
 */
package app.conversation.ui

import vf0.d_2

data class ConversationButtonState(
    val showButton: Boolean, val iconRes: Int?, val text: d_2,
)
