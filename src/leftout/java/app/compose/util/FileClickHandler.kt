/*
 * For every caseId, dispatches a FileClickAction built from viewModel and fileClick and then calls
 * DestinationContent.close with scope and listener, so dispatch always comes before close. Case 0
 * passes viewModel first to the FileClickAction constructor, while other cases pass fileClick
 * first; case 1 and the fallback are identical.
 */
package app.compose.util

import app.listeners.ConnectionListener
import app.question.answer.AnswerClick
import conversation.state.ConversationViewModel
import conversation.state.FileClickAction
import kotlinx.coroutines.CoroutineScope

class FileClickHandler(val viewModel: ConversationViewModel, val fileClick: AnswerClick, val scope: CoroutineScope, val listener: ConnectionListener, val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                viewModel.dispatch(FileClickAction(viewModel, fileClick))
                DestinationContent.close(scope, listener)
            }
            1 -> {
                viewModel.dispatch(FileClickAction(fileClick, viewModel))
                DestinationContent.close(scope, listener)
            }
            else -> {
                viewModel.dispatch(FileClickAction(fileClick, viewModel))
                DestinationContent.close(scope, listener)
            }
        }
        return Unit
    }
}
