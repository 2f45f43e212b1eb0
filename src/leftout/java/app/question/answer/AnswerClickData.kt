/*
 * Pairs the clicked attachment item with the id of its question.
 */
package app.question.answer

import state.AttachmentHolder

data class AnswerClickData(val clickedItem: AttachmentHolder, val questionId: String)
