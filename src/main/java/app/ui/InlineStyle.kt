/*
 * The work that follows a switch of enabled state: the continuation it resumes, the target it was
 * switched on, and which of the two switches made it.
 */
package app.ui

import app.messages.HandleMessageContinuation

data class InlineStyle(val continuation: HandleMessageContinuation, val target: Any, val kind: Int)
